/*
 * Waits until the host view reaches a window, then stops listening and loads the sticker image
 * into the text view once.
 */
package com.dalreren.perftest

import android.view.View
import android.widget.TextView

class AttachListener(
    private val hostView: View,
    private val drawable: StickerImageSpanDrawable,
    private val textView: TextView,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        hostView.removeOnAttachStateChangeListener(this)
        drawable.loadStickerImage(textView)
    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}
