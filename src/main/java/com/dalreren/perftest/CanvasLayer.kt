package com.dalreren.perftest

import android.graphics.Canvas

/**
 * Interface defining a layer that can be drawn on the canvas.
 */
interface CanvasLayer {
    /**
     * Draw the layer onto the provided canvas.
     *
     * @param canvas The canvas on which the layer will be drawn.
     */
    fun draw(canvas: Canvas)

    /**
     * Measure the layer with the given width and height specs.
     *
     * @param widthMeasureSpec The width specification.
     * @param heightMeasureSpec The height specification.
     * @return The measure result.
     */
    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): MeasureHelper.MeasureResult
}
