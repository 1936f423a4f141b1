package com.dalreren.perftest

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A tag's frame: a rounded rectangle outlined in the tag's colour. Subclasses draw the tag's
 * content over it (call super.draw first).
 *
 * The colour is a state list ([setTextColor]), so the frame follows the drawable's state; the
 * corner radius is set by [setTextSize] (the tag's text size scales with it).
 */
abstract class BaseDrawable : Drawable() {

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val frame = RectF()
    private var colors: ColorStateList? = null
    private var cornerRadius = 0f

    /** The frame's colour, by state. */
    fun setTextColor(colors: ColorStateList?) {
        this.colors = colors
        updateColor(state)
        invalidateSelf()
    }

    /** The frame's corner radius, in pixels; the stroke is a third of it (at least one pixel). */
    fun setTextSize(size: Float) {
        cornerRadius = size
        framePaint.strokeWidth = (size / 3f).coerceAtLeast(1f)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val color = colors ?: return
        if (color.defaultColor == 0) return
        val inset = framePaint.strokeWidth / 2f
        frame.set(bounds)
        frame.inset(inset, inset)
        canvas.drawRoundRect(frame, cornerRadius, cornerRadius, framePaint)
    }

    override fun isStateful(): Boolean = colors?.isStateful == true || super.isStateful()

    public override fun onStateChange(state: IntArray): Boolean {
        val changed = updateColor(state)
        if (changed) invalidateSelf()
        return changed
    }

    private fun updateColor(state: IntArray): Boolean {
        val color = colors?.getColorForState(state, colors?.defaultColor ?: 0) ?: return false
        if (framePaint.color == color) return false
        framePaint.color = color
        return true
    }

    override fun setAlpha(alpha: Int) {
        framePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        framePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
