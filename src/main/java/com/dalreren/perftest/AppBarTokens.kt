/*
 * Holds fixed app bar values, a 64 dp height and a title style, read only through two getters.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppBarTokens {
    fun getAppBarHeight(): Dp = appBarHeight

    fun getTitleStyle(): nwe = titleStyle

    private val labelStyle: nwe = nwe.LabelMedium

    private val appBarHeight = 64.dp

    private val titleStyle: nwe = nwe.TitleLarge
}
