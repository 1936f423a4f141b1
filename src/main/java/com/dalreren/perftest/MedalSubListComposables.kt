/*
 * Holds reusable composable lambdas for lazy medal lists: an 8 dp vertical spacer item, plus two
 * row item lambdas that each draw a MedalsGridItem for the medal they receive.
 */
package com.dalreren.perftest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object MedalSubListComposables {
    val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) = { Spacer(Modifier.height(8.dp)) }

    /**
     * Lambdas A and B have identical bodies, so either one renders a medal the same way.
     */
    val medalItemLambdaA: @Composable (RowScope.(Medal) -> Unit) = { item -> MedalsGridItem(medal = item) }

    val medalItemLambdaB: @Composable (RowScope.(Medal) -> Unit) = { item -> MedalsGridItem(medal = item) }
}
