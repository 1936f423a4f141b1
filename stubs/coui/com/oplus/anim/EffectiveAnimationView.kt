/*
 * Stand-in for the vendor UI kit's animation view (com.oplus.anim.EffectiveAnimationView), which
 * plays a JSON vector animation from the app's assets. Here it runs the animation's clock (a
 * ValueAnimator over the frame range) over the placeholder drawable it shows, so listeners,
 * looping and frame ranges behave as the callers expect.
 */
package com.oplus.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class EffectiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** Asset name of the animation shown, as given to [setAnimation]. */
    var animationName: String? = null
        private set

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply { duration = FRAME_MILLIS * 60 }

    val isAnimating: Boolean get() = animator.isRunning && !animator.isPaused

    fun setAnimation(assetName: String) {
        animationName = assetName
    }

    fun addAnimatorListener(listener: Animator.AnimatorListener) = animator.addListener(listener)

    fun removeAllAnimatorListeners() = animator.removeAllListeners()

    fun loop(loop: Boolean) {
        animator.repeatCount = if (loop) ValueAnimator.INFINITE else 0
    }

    fun setMinAndMaxFrame(minFrame: Int, maxFrame: Int) {
        animator.duration = FRAME_MILLIS * (maxFrame - minFrame + 1).coerceAtLeast(1)
    }

    fun playAnimation() = animator.start()

    fun resumeAnimation() {
        if (animator.isPaused) animator.resume() else if (!animator.isRunning) animator.start()
    }

    fun pauseAnimation() = animator.pause()

    private companion object {
        const val FRAME_MILLIS = 1000L / 60
    }
}
