/*
 * Shows an article attachment image whose height is derived from the attachment and the width the
 * parent offers. setImage stores the attachment and the scale and alignment flags, requests a
 * layout, and starts the Glide load on the next animation frame. onMeasure then reads those
 * fields. It computes the height with ImageSizeCalculator and adds padding so that a scaled image
 * takes up 80% of the width. The registered action runs from onMeasure in the full-width and
 * centered cases.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.ImageSizeCalculator
import com.oplus.community.resources.R

class ArticleImageItem @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var attachment: AttachmentInfoDTO? = null
    private var scale = false
    /**
     * Runs during measurement, so it can fire on every measure pass, not once per bind.
     */
    private var action: ((View) -> Unit)? = null
    private var alignCenter: Boolean = true

    /**
     * Local files load by their URI; any other attachment is passed to Glide as the DTO object
     * itself. A null attachment shows the placeholder drawable.
     */
    private fun loadImage(image: AttachmentInfoDTO?) {
        image?.let {
            Glide.with(this).load(if (it.isLocalFile()) it.getUri() else it)
                .placeholder(R.drawable.bg_default_image_place_holder)
                .error(R.drawable.bg_default_image_place_holder).into(this)
        } ?: let {
            Glide.with(this).load(R.drawable.bg_default_image_place_holder).into(this)
        }
    }

    fun setAction(action: (View) -> Unit) {
        this.action = action
    }

    fun setImage(image: AttachmentInfoDTO?, scale: Boolean, alignCenter: Boolean) {
        // Returns early when the attachment (compared with ==) and both flags are unchanged, so
        // rebinding the same data causes no new layout or reload.
        if (this.attachment == image && this.scale == scale && this.alignCenter == alignCenter) return
        this.attachment = image
        this.scale = scale
        this.alignCenter = alignCenter
        requestLayout()
        // The load is posted rather than run inline, so it happens after the layout request is
        // queued.
        postOnAnimation {
            safeLoadImage(this, image)
        }
    }

    companion object {
        private fun safeLoadImage(item: ArticleImageItem, image: AttachmentInfoDTO?) {
            try {
                // Any exception thrown while starting the load is discarded, and the view keeps
                // what it last showed.
                item.loadImage(image)
            } catch (_: Exception) {
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        attachment?.let { image ->
            val parentWidth = MeasureSpec.getSize(widthMeasureSpec)

            // Example: parentWidth 1000 with scale gives width 800, and the height is computed for
            // 800. The measured width stays 1000, and padding fills the 200 px gap: 100 on each
            // side when centered, otherwise 200 on the end side.
            val width = if (scale) (parentWidth * 0.8f).toInt() else parentWidth
            val height = ImageSizeCalculator.calculateHeight(image, width)

            if (scale) {
                if (alignCenter) {
                    (parentWidth * 0.1).toInt().let { padding ->
                        setPadding(padding, 0, padding, 0)
                    }

                    action?.invoke(this)
                } else {
                    // In RTL the end side is the left, so the 20% padding goes on the left.
                    if (this.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        (parentWidth * 0.2).toInt().let { padding ->
                            setPadding(padding, 0, 0, 0)
                        }
                    } else {
                        (parentWidth * 0.2).toInt().let { padding ->
                            setPadding(0, 0, padding, 0)
                        }
                    }
                }
            } else {
                // Unscaled images span the full width, so padding from an earlier scaled bind is
                // removed.
                setPadding(0, 0, 0, 0)
                action?.invoke(this)
            }

            // resolveSizeAndState respects the spec: an EXACTLY spec replaces these values, and an
            // AT_MOST spec caps them.
            val measuredWidth = resolveSizeAndState(parentWidth, widthMeasureSpec, 0)
            val measuredHeight = resolveSizeAndState(height, heightMeasureSpec, 0)
            setMeasuredDimension(measuredWidth, measuredHeight)
        } ?: let {
            // Without an attachment the view measures like a plain image view.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
