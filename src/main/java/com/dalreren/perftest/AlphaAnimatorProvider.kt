/*
 * Each call builds one ObjectAnimator on the view's alpha, lasting 300 ms at constant speed; with
 * the default from of 0 the row fades in from fully transparent.
 */
package com.dalreren.perftest

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Fades a row in from [from] to fully opaque.
 */
class AlphaAnimatorProvider(private val from: Float = 0f) : AnimatorProvider {
    override fun getAnimators(view: View): Array<Animator> = arrayOf(
        ObjectAnimator.ofFloat(view, "alpha", from, 1f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
        }
    )
}
