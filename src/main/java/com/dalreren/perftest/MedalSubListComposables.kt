package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object MedalSubListComposables {
    /**
     * Kept as object-level values, so each lambda is created once and reused.
     */
    val spacerItemLambda: @Composable (ux7.() -> Unit) = { vcd.a(b6d.i(Modifier, 8.dp)) }

    val medalItemLambdaA: @Composable (d11.(Medal) -> Unit) = { item -> MedalsGridItem(item = item) }

    val medalItemLambdaB: @Composable (d11.(Medal) -> Unit) = { item -> MedalsGridItem(item = item) }
}
