/*
 * A FrameLayout made square by measuring with one spec for both axes.
 */
package com.oplus.microfiche.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A [android.view.View] that is sized to be a square.
 */
internal class SquareFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both axes when its size is positive; a zero width size falls
        // back to the height spec.
        if (MeasureSpec.getSize(widthMeasureSpec) > 0) {
            super.onMeasure(
                widthMeasureSpec, widthMeasureSpec
            )
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }
}
