/*
 * Builds the flipper's slide animations once its height is known. On the first layout change it
 * detaches itself. It then sets an in animator from the flipper's height to 0 and an out animator
 * from 0 to minus that height. Both run on TRANSLATION_Y with the given interpolator and duration.
 */
package com.dalreren.perftest

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterViewFlipper

class TrendingFlipperLayoutListener(
    private val flipper: AdapterViewFlipper,
    private val interpolator: AccelerateDecelerateInterpolator,
    private val duration: kotlin.Long,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: kotlin.Int,
        top: kotlin.Int,
        right: kotlin.Int,
        bottom: kotlin.Int,
        oldLeft: kotlin.Int,
        oldTop: kotlin.Int,
        oldRight: kotlin.Int,
        oldBottom: kotlin.Int
    ) {
        // Removing the listener first makes this a one-shot setup: later layout changes, including
        // height changes, do not rebuild the animators.
        v.removeOnLayoutChangeListener(this)
        flipper.inAnimation = ObjectAnimator().apply {
            setProperty(View.TRANSLATION_Y)
            setFloatValues(flipper.height.toFloat(), 0f)
            interpolator = this@TrendingFlipperLayoutListener.interpolator
            duration = this@TrendingFlipperLayoutListener.duration
        }
        flipper.outAnimation = ObjectAnimator().apply {
            setProperty(View.TRANSLATION_Y)
            setFloatValues(0f, -flipper.height.toFloat())
            interpolator = this@TrendingFlipperLayoutListener.interpolator
            duration = this@TrendingFlipperLayoutListener.duration
        }
    }

}
