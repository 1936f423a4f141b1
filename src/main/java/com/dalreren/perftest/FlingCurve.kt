/*
 * Maps a normalized fling time to distance and velocity coefficients by linear interpolation over
 * a 101-entry distance table, which is filled once when the object is initialized.
 */
package com.dalreren.perftest

import kotlin.math.abs
import kotlin.math.ln

internal object FlingCurve {
    private val distanceTable = FloatArray(100 + 1)
    private val velocityTable = FloatArray(100 + 1)

    init {
        FlingTables.fill(distanceTable, velocityTable, 100)
    }

    const val decelerationRate: Int = 8

    fun computeLogDeceleration(velocity: Float, friction: Float): Double {
        // Log of (|velocity| × 0.35) / friction; a zero velocity gives negative infinity.
        return ln((abs(velocity) * 0.35f).toDouble() / friction)
    }

    fun getFlingCoefficients(time: Float): FlingResult {
        val normalized = time.coerceIn(0.0f, 1.0f)
        val index = (100.0f * normalized).toInt()
        var distanceCoefficient = 1.0f
        var velocityCoefficient = 0.0f
        // Example: time 0.253 gives index 25, velocity 100 × (d[26] − d[25]) and distance d[25] +
        // 0.003 × velocity. Time 1 gives index 100 and keeps distance 1 and velocity 0.
        if (index < 100) {
            val tInf = index / 100.0f
            val tSup = (index + 1) / 100.0f
            val dInf = distanceTable[index]
            val dSup = distanceTable[index + 1]
            velocityCoefficient = (dSup - dInf) / (tSup - tInf)
            distanceCoefficient = dInf + (normalized - tInf) * velocityCoefficient
        }
        return FlingResult(distanceCoefficient, velocityCoefficient)
    }

    data class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float)
}
