package com.dalreren.perftest

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * An avatar's decoration frame: [frame] drawn [scale] times the size of the bounds, centred on
 * them, leaving out the clip path (the flag's cutout) while clipping is enabled.
 */
class AvatarFrameDrawable(frame: Drawable, private val scale: Float) : DrawableWrapper(frame) {

    private var clipEnabled = false
    private var clipPath: Path? = null

    fun setClipEnabled(enabled: Boolean) {
        if (clipEnabled != enabled) {
            clipEnabled = enabled
            invalidateSelf()
        }
    }

    fun setClipPath(path: Path?) {
        clipPath = path
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val frame = drawable ?: return
        val b = bounds
        val halfWidth = b.width() * scale / 2f
        val halfHeight = b.height() * scale / 2f
        frame.setBounds(
            (b.exactCenterX() - halfWidth).toInt(),
            (b.exactCenterY() - halfHeight).toInt(),
            (b.exactCenterX() + halfWidth).toInt(),
            (b.exactCenterY() + halfHeight).toInt()
        )
        val save = canvas.save()
        val path = clipPath
        if (clipEnabled && path != null) {
            canvas.clipOutPath(path)
        }
        frame.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        invalidateSelf()
    }
}
