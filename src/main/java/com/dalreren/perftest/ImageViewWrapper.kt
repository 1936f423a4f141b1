/*
 * An ImageView that also acts as an ImageAttachment, and returns itself as the attached view.
 */
package com.dalreren.perftest

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

class ImageViewWrapper(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs), ImageAttachment {
    override fun getView(): View {
        return this
    }
}
