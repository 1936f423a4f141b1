/*
 * Animates a vector by giving each index to its own float spec from anims and combining the
 * per-index results. The duration is the longest of the dimensions. Value, velocity and end
 * velocity are written into result vectors that are created on first use and kept in fields, so
 * each call overwrites and returns the same object as the previous call of that kind. A result
 * must therefore be read before the next call, and one instance cannot serve two animations at
 * once.
 */
package com.dalreren.perftest

import kotlin.math.max

/**
 * The default implementation of [VectorizedAnimationSpec]. It uses [VectorizedFloatAnimationSpec]
 * for each dimension of the data vector.
 */
internal class VectorizedAnimation<V : AnimationVector>(private val anims: VectorizedSpecList<V>) :
    VectorizedAnimationSpec<V> {

    // Uses the same spec for every dimension.
    constructor(anim: VectorizedFloatAnimationSpec<V>) : this(
        object : VectorizedSpecList<V> {
            override fun get(index: Int): VectorizedFloatAnimationSpec<V> = anim
        })

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // Starts at 0, so a vector with no dimensions has zero duration. For example, dimensions
        // taking 300 and 500 ms give 500 ms.
        var durationNanos = 0L
        for (i in 0 until initialValue.size) {
            durationNanos = max(
                durationNanos,
                anims[i].getDurationNanos(
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i]
                )
            )
        }
        return durationNanos
    }

    override fun getEndVelocity(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Built once from the first initialVelocity; its size then fixes how many indices every
        // later call fills.
        if (!::endVelocityVector.isInitialized) {
            endVelocityVector = AnimationVectors.copyOf(initialVelocity)
        }
        for (i in 0 until endVelocityVector.size) {
            endVelocityVector[i] = anims[i].getEndVelocity(
                initialValue[i], targetValue[i],
                initialVelocity[i]
            )
        }
        return endVelocityVector
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        if (!::valueVector.isInitialized) {
            valueVector = AnimationVectors.copyOf(initialValue)
        }

        for (i in 0 until valueVector.size) {
            valueVector[i] = anims[i].getValueFromNanos(
                playTimeNanos,
                initialValue[i], targetValue[i],
                initialVelocity[i]
            )
        }
        return valueVector
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        if (!::velocityVector.isInitialized) {
            velocityVector = AnimationVectors.copyOf(initialVelocity)
        }
        for (i in 0 until velocityVector.size) {
            velocityVector[i] =
                anims[i].getVelocityFromNanos(
                    playTimeNanos,
                    initialValue[i], targetValue[i], initialVelocity[i]
                )
        }
        return velocityVector
    }

    /**
     * Result buffers shared across calls; each one is built lazily by the method that uses it.
     */
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var endVelocityVector: V
}
