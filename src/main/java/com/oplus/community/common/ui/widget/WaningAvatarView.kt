package com.oplus.community.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The avatar picture of [AvatarLayout]: while clipping is enabled, a round cutout (the flag's
 * place in the bottom-end corner, widened by a border) is left out of it, like a waning moon.
 */
class WaningAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var clipEnabled = false
    private var cutoutRadius = 0f
    private var cutoutBorder = 0f
    private val clipPath = Path()
    private var onClipPathChanged: ((Path) -> Unit)? = null

    fun setOnClipPathChanged(listener: (Path) -> Unit) {
        onClipPathChanged = listener
    }

    fun setClipEnabled(enabled: Boolean) {
        if (clipEnabled != enabled) {
            clipEnabled = enabled
            invalidate()
        }
    }

    fun isClipEnabled(): Boolean = clipEnabled

    fun getClipPath(): Path = clipPath

    /**
     * The flag's circle has [radius] and sits in the bottom-end corner; [border] more is cut
     * around it.
     */
    fun setFlagCutout(radius: Float, border: Float) {
        cutoutRadius = radius
        cutoutBorder = border
        updateClipPath()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath()
    }

    private fun updateClipPath() {
        clipPath.reset()
        if (cutoutRadius > 0f) {
            clipPath.addCircle(
                width - cutoutRadius,
                height - cutoutRadius,
                cutoutRadius + cutoutBorder,
                Path.Direction.CW
            )
        }
        onClipPathChanged?.invoke(clipPath)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!clipEnabled || clipPath.isEmpty) {
            super.onDraw(canvas)
            return
        }
        val save = canvas.save()
        canvas.clipOutPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
