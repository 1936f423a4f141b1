/*
 * Contract for an animation queried by play time in nanoseconds for value, velocity vector,
 * duration and target.
 */
package com.dalreren.perftest

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter

interface PlaybackAnimation<T, V : AnimationVector> {
    fun getValueAtPlayTime(playTimeNanos: Long): T


    fun getVelocityVectorAtPlayTime(playTimeNanos: Long): V

    fun getDurationNanos(): Long

    fun isInfinite(): Boolean

    fun getTargetValue(): T

    fun isDurationReached(playTimeNanos: Long): Boolean {
        // True once play time reaches the duration, including exactly at it.
        return playTimeNanos >= getDurationNanos()
    }


    fun getConverter(): TwoWayConverter<T, V>
}
