/*
 * Rounds a float to the nearest Int; 2.5 gives 3.
 */
package com.dalreren.perftest

import kotlin.math.roundToInt

/**
 * Rounds numbers.
 */
object MathUtils {
    fun roundToInt(value: Float): Int = value.roundToInt()
}
