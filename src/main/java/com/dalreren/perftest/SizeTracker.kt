/*
 * Tracks a width and height through two int properties that start at Int.MAX_VALUE; setSize
 * applies both together.
 */
package com.dalreren.perftest

class SizeTracker : ItemScope {
    private var widthTracker: IntValueProperty = intValuePropertyOf(Int.MAX_VALUE)
    private var heightTracker: IntValueProperty = intValuePropertyOf(Int.MAX_VALUE)

    fun setSize(width: Int, height: Int) {
        widthTracker.applyIntValue(width)
        heightTracker.applyIntValue(height)
    }
}
