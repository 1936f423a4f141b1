/*
 * Holds two fixed poll heights in dp, plus two private typography tokens.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.dp

object PollLayoutSpec {
    val smallHeight = 112.0.dp
    private val labelStyle = TypographyToken.LabelLarge
    private val titleStyle = TypographyToken.HeadlineMedium
    val largeHeight = 136.0.dp
}
