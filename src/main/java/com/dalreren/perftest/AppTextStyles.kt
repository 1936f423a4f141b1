package com.dalreren.perftest

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of the app's Compose screens (points mall, points history, medals, state
 * contents). Colours are given where the text is drawn.
 */
object AppTextStyles {
    val topBarTitle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    val appBarTitle = topBarTitle
    val title = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val titleStyle = title
    val subtitle = TextStyle(fontSize = 14.sp)
    val body = TextStyle(fontSize = 14.sp)
    val secondary = TextStyle(fontSize = 14.sp)
    val hint = TextStyle(fontSize = 12.sp)
    val caption = TextStyle(fontSize = 12.sp)
    val label = TextStyle(fontSize = 12.sp)
    val labelStyle = label
    val dateStyle = TextStyle(fontSize = 12.sp)
    val pointsStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)

    /**
     * The style of an action text, such as "Try again".
     */
    fun actionStyle(): TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
}

/**
 * The other names the screens give [AppTextStyles].
 */
typealias AppTypography = AppTextStyles
typealias NovaTextStyles = AppTextStyles
typealias PointsTextStyles = AppTextStyles
typealias RewardTypography = AppTextStyles
typealias TextStyles = AppTextStyles
