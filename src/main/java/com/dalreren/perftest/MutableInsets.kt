/*
 * Insets whose four sides are Compose snapshot state, so reads during composition or layout pick
 * up later changes. Every side defaults to zero, and reset sets all four back to zero.
 */
package com.dalreren.perftest

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class MutableInsets(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
) : Insets2 {

    override var left by mutableStateOf(left)
    override var top by mutableStateOf(top)
    override var right by mutableStateOf(right)
    override var bottom by mutableStateOf(bottom)

    fun reset() {
        left = 0
        top = 0
        right = 0
        bottom = 0
    }
}
