/*
 * Text span that draws a sticker, loaded from a URL, inline with the text. The span holds its
 * drawable only weakly. attachTo, draw and getDrawable recreate a placeholder drawable when the
 * old one has been collected, and attach it to the remembered TextView when there is one. detach
 * releases the live drawable and forgets the view. The reported width adds the padding on both
 * sides, and draw shifts right by the left padding.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.widget.TextView
import com.oplus.community.resources.R
import java.lang.ref.WeakReference

class StickerImageSpan(
    private val context: Context,
    val stickerId: Long,
    val url: String
) : DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE), PriorityItem, Cloneable {
    /**
     * The drawable is weak so it can be reclaimed. Every read goes through currentDrawable and may
     * see null.
     */
    private var cachedDrawable: WeakReference<StickerImageSpanDrawable> =
        WeakReference(newPlaceholderDrawable(context))
    private var attachedTextView: TextView? = null
    private val horizontalPadding: Int
    private val priorityValue = 9

    var drawn: Boolean = false

    init {
        horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.dp_1)
    }

    private fun currentDrawable(): StickerImageSpanDrawable? {
        return cachedDrawable.get()
    }

    // Recreates the drawable once the weak reference has been cleared; the flag tells whether it was already attached
    private fun createDrawable(): Pair<StickerImageSpanDrawable, Boolean> {
        val drawable = newPlaceholderDrawable(context)
        cachedDrawable = WeakReference(drawable)
        val delegate = attachedTextView
        if (delegate != null) {
            drawable.attachTo(delegate)
            // true tells attachTo that the new drawable is already attached, so it is not attached
            // twice.
            return drawable to true
        }
        return drawable to false
    }

    private fun newPlaceholderDrawable(context: Context): StickerImageSpanDrawable {
        return StickerImageSpanDrawable(
            url,
            ColorDrawable(context.getColor(R.color.image_placeholder_color)),
            dpToPx(context, 28f)
        )
    }

    /**
     * The copy is a shallow clone, so it shares this span's weak drawable reference and attached
     * view.
     */
    override fun copyValue(): Any {
        return this.clone()
    }

    fun attachTo(textView: TextView) {
        // The view is recorded first so that a drawable recreated later gets attached to it.
        attachedTextView = textView

        currentDrawable()?.let {
            it.attachTo(textView)
        } ?: run {
            val drawable = createDrawable()
            // createDrawable attaches only if a view was already stored. Because the view was set
            // just above, this branch runs only if attachedTextView changed in between.
            if (!drawable.second) {
                drawable.first.attachTo(textView)
            }
        }
    }

    fun detach() {
        // If the drawable was already collected, there is nothing to release.
        currentDrawable()?.release()
        attachedTextView = null
    }

    fun requireDrawable(): StickerImageSpanDrawable {
        return currentDrawable() ?: run {
            return createDrawable().first
        }

    }

    public override fun clone(): Any {
        // Object.clone copies the fields shallowly.
        return super.clone()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val save = canvas.save()
        try {
            // The default places the drawable's bottom on the line bottom.
            var transY = bottom - requireDrawable().bounds.bottom
            if (this.mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
                transY = y - requireDrawable().bounds.bottom
                // Baseline alignment puts the drawable's bottom on the baseline and then drops it
                // by the descent. For example, y 50, bounds bottom 40 and descent 8 give 18.
                transY = transY + paint.fontMetricsInt.descent
            } else if (this.mVerticalAlignment == DynamicDrawableSpan.ALIGN_CENTER) {
                // Centre alignment centres the drawable in the line. For example, top 0, bottom 60
                // and height 40 give 30 - 20 = 10.
                transY = (bottom - top) / 2 + top - requireDrawable().bounds.height() / 2
            }
            canvas.translate(x + horizontalPadding, transY.toFloat())
            requireDrawable().draw(canvas)
        } finally {
            // Restoring to the saved count undoes the translation even if drawing throws.
            canvas.restoreToCount(save)
        }
    }


    override fun getDrawable(): Drawable {
        return requireDrawable()
    }


    override val priority: Int
        get() = priorityValue

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Padding is added on both sides. For example, a base width of 84 with padding 3 gives 90.
        return super.getSize(paint, text, start, end, fm) + 2 * horizontalPadding
    }

    override fun getValue(): Any? {
        return super.getValue()
    }

    override fun toString(): String {
        return "StickerImageSpan{" +
                "stickerId=" + stickerId +
                ", source='" + url + '\'' +
                '}'
    }


    private companion object

}
