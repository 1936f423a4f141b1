/*
 * Spring-driven FiniteSpec: the public constructor builds animations from the visibility
 * threshold, damping ratio and stiffness through createAnimations and wraps them in a
 * VectorizedAnimation. Duration, end velocity, value and velocity at a play time, and isFinished
 * are all answered by that wrapped animation.
 */
package com.dalreren.perftest

class SpringSpec<V : AnimationVector> : FiniteSpec<V> {

    private val springState: VectorizedAnimation<V>

    private val dampingRatio: Float
    private val stiffness: Float

    /**
     * Takes ready-built animations so the public constructor can compute them from its own
     * arguments before delegating here.
     */
    private constructor(dampingRatio: Float, stiffness: Float, anims: AnimationSpecs) {
        springState = VectorizedAnimation(anims)
        this.dampingRatio = dampingRatio
        this.stiffness = stiffness
    }

    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: V) : this(
        dampingRatio,
        stiffness,
        createAnimations(visibilityThreshold, dampingRatio, stiffness)
    )

    override fun isFinished(): Boolean {
        return springState.isFinished()
    }

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        return springState.getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun getEndVelocity(initialValue: V, targetValue: V, initialVelocity: V): V {
        return springState.getEndVelocity(initialValue, targetValue, initialVelocity)
    }

    /**
     * Play time is in nanoseconds, matching getDurationNanos.
     */
    override fun getValueAt(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return springState.getValueFromNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    override fun getVelocityAt(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return springState.getVelocityFromNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }
}
