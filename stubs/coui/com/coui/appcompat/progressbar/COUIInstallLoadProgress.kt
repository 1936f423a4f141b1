/*
 * Stand-in for the vendor UI kit's download/install progress button
 * (com.coui.appcompat.progressbar.COUIInstallLoadProgress): a button whose background fills from
 * the start as its progress grows, with a state the caller sets (0 idle, 1 downloading).
 */
package com.coui.appcompat.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton

class COUIInstallLoadProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    /** What the caller says the button is doing; the button itself only keeps it. */
    var state: Int = 0

    private var maxProgress = 100
    private var progress = 0f
    private val fillPaint = Paint().apply { color = 0x33000000 }

    fun setMaxProgress(max: Int) {
        maxProgress = max
        invalidate()
    }

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, maxProgress.toFloat())
        invalidate()
    }

    fun setButtonText(@StringRes resId: Int) {
        setText(resId)
    }

    fun setButtonText(text: String) {
        setText(text)
    }

    override fun onDraw(canvas: Canvas) {
        if (state == 1 && maxProgress > 0) {
            canvas.drawRect(0f, 0f, width * progress / maxProgress, height.toFloat(), fillPaint)
        }
        super.onDraw(canvas)
    }
}
