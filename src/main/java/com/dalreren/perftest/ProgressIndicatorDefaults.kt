package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

/**
 * Default stroke widths, caps and colors for progress indicators, most taken from token providers.
 */
object ProgressIndicatorDefaults {
    val circularStrokeWidth: Float = ProgressIndicatorTokens.circularStrokeWidth()
    private val circularStrokeCapValue: StrokeCap = StrokeCap.Round

    private val linearStrokeCap: StrokeCap = StrokeCap.Round

    private val circularTrackCap: StrokeCap = StrokeCap.Round

    /**
     * Resolved from the theme token on each read inside composition.
     */
    val circularColor: Color
        @Composable
        get() = ColorUtils.resolveColor(ThemeTokens.indicatorColor())

    /**
     * Returns the track cap, which is Round like the stroke cap value.
     */
    val circularStrokeCap: StrokeCap
        get() = circularTrackCap

    /**
     * Transparent, so indeterminate circular indicators draw no visible track.
     */
    @get:Composable
    val circularIndeterminateTrackColor: Color
        get() = Color.Transparent

    private val smallCircularStrokeWidth: Float = SmallProgressIndicatorTokens.strokeWidth()

    private val smallCircularGap: Float = SmallProgressIndicatorTokens.gap()

    val linearStrokeWidth: Float = ProgressIndicatorTokens.linearStrokeWidth()

    private val progressRange =
        SpringAnimationSpec(1f, 50f, 0.001f)
}
