/*
 * Declares one operation: scrolling by a pixel amount given as a Float.
 */
package com.dalreren.perftest

interface PixelScroller {
    fun scrollBy(pixels: Float)
}
