/*
 * Holds composable lambdas as values of a single object, so each is created once and shared: a
 * back-arrow icon tinted with a resource color, and an app bar with an empty title.
 */
package com.dalreren.perftest

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.oplus.community.resources.R
import com.support.appcompat.R as SupportR

internal object MedalSubListAppBarSingletons {
    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(SupportR.drawable.coui_back_arrow_normal),
            contentDescription = null,
            tint = colorResource(R.color.color_state_default)
        )
    }

    private val instance: @Composable () -> Unit = {
        MedalDetailsAppBar(
            title = ""
        )
    }
}
