/*
 * Animates a float value toward zero one frame at a time and hands each frame's change to the
 * caller's beforeFrame. updateValue may change the value between frames. animateToZero loops
 * through withFrameNanos until the value's magnitude falls under 0.01, then snaps it to exactly 0
 * in one extra frame. The frame time, velocity and animating flag live on the instance. They are
 * reset in finally, so a cancelled or failed run leaves no stale timing for the next one.
 */
package com.dalreren.perftest

import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * A float animation state whose value can be updated while it is animated back to zero.
 *
 * @param animationSpec The animation spec used to animate the value to zero.
 */
internal class UpdatableAnimationState(
    animationSpec: ConvertibleFlow<Float>
) {
    private val animationSpec: VectorizedSpec<FloatVector> =
        animationSpec.convert(converter = VectorConverters.floatToVector(FloatConverters.converter))

    /**
     * Long.MIN_VALUE means no frame has run yet. The first frame replaces it with that frame's
     * time, which makes its play time 0.
     */
    private var lastFrameTime = Long.MIN_VALUE
    private var velocity = ZERO_VECTOR
    private var isAnimating = false
    private var value = 0.0f

    fun updateValue(value: Float) {
        this.value = value
    }

    suspend fun animateToZero(
        beforeFrame: (frameDelta: Float) -> Unit,
        afterFrame: () -> Unit
    ) {
        // A second call while one is running only logs a warning. Both loops would then share the
        // same value, velocity and frame time.
        if (isAnimating) {
            Logger.warn("animateToZero called while previous animation is running")
        }
        // Reads the scale from MotionDurationScale in the coroutine context, defaulting to 1. A
        // scale of 0 makes a single frame jump straight to the spec's end.
        val durationScale: Float =
            coroutineContext[MotionDurationScale.Key]?.scaleFactor ?: 1.0f
        isAnimating = true

        try {
            // Step the animation once per frame until the value is close to zero.
            while (!value.isNearZero()) {
                withFrameNanos { frameTimeNanos ->
                    onAnimationFrame(
                        durationScale = durationScale,
                        beforeFrame = beforeFrame,
                        frameTimeNanos = frameTimeNanos
                    )
                }
                afterFrame()
                // With scale 0, one frame has already jumped to the end, so the loop stops and any
                // remainder is snapped below.
                if (durationScale == 0.0f) break
            }

            // Reset to exactly 0.0f
            if (value.absoluteValue != 0.0f) {
                withFrameNanos { frameTimeNanos ->
                    resetValue(
                        beforeFrame = beforeFrame,
                        frameTimeNanos = frameTimeNanos
                    )
                }
                afterFrame()
            }
        } finally {
            // Animation is done.
            lastFrameTime = Long.MIN_VALUE
            velocity = ZERO_VECTOR
            isAnimating = false
        }
    }

    private fun onAnimationFrame(
        durationScale: Float,
        beforeFrame: (frameDelta: Float) -> Unit,
        frameTimeNanos: Long
    ) {
        if (lastFrameTime == Long.MIN_VALUE)
            lastFrameTime = frameTimeNanos

        // Each frame restarts the spec from the current value and velocity. Play time is therefore
        // only the nanos since the previous frame, divided by the scale: 16,000,000 ns at scale 2
        // gives 8,000,000 ns.
        val playTime =
            if (durationScale == 0f) animationSpec.getDurationNanos(
                FloatVector(value),
                ZERO_VECTOR,
                velocity
            )
            else (frameTimeNanos - lastFrameTime).div(durationScale).durationToLong()

        val currentValue = animationSpec.getValueFromNanos(
            playTime,
            initialValue = FloatVector(value),
            targetValue = ZERO_VECTOR,
            initialVelocity = velocity
        ).value
        // This must run before value is overwritten, so that velocity comes from the same starting
        // value as currentValue.
        velocity = animationSpec.getVelocityFromNanos(
            playTime,
            initialValue = FloatVector(value),
            targetValue = ZERO_VECTOR,
            initialVelocity = velocity
        )

        lastFrameTime = frameTimeNanos
        // The delta is the old value minus the new one. For example, moving from 1.0 to 0.8 passes
        // 0.2 to beforeFrame.
        val delta = value - currentValue
        value = currentValue
        beforeFrame(delta)
    }

    private fun resetValue(
        beforeFrame: (frameDelta: Float) -> Unit,
        frameTimeNanos: Long
    ) {
        // Passes the whole remainder, such as 0.005. The deltas of a run then add up to its
        // starting value, unless updateValue changed the value midway.
        val delta = value - 0.0f
        value = 0.0f
        beforeFrame(delta)
    }

    private companion object {
        /**
         * A magnitude of 0.009 ends the loop, while 0.01 keeps it going.
         */
        fun Float.isNearZero(): Boolean = abs(this) < 0.01f
        private val ZERO_VECTOR = FloatVector(0.0f)
    }
}
