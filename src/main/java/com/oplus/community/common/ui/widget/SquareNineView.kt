/*
 * Lays out attachment thumbnails as a custom ViewGroup. setImages keeps exactly one ImageView
 * child per shown image, loads each picture, wires the click callbacks and requests layout.
 * onMeasure sizes the children and this view's own height from the image count, the single flag
 * and the constraint mode. onLayout places the children with the same cell and column math, so the
 * two must stay in step. Click callbacks receive the image's index and its view.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalreren.perftest.loadImage
import com.oplus.community.model.entity.AttachmentInfoDTO
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Up to nine images in a grid of square cells (three columns, two for four images). One image
 * shown alone takes the row and keeps its aspect within bounds that the constraint mode sets:
 * 0 a phone layout, 1 a large-screen layout (two thirds of the width), 2 a video (16:9).
 */
class SquareNineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Gap between cells and between rows, converted from 4 dp to pixels, for example 12 px at
     * density 3.
     */
    private val spacing = (4 * resources.displayMetrics.density).roundToInt()
    private var images: List<AttachmentInfoDTO> = emptyList()
    private var single = false
    private var singleImageConstraintMode = 0
    private var onImageClick: ((Int, View) -> Unit)? = null
    private var onImageLongClick: ((Int, View) -> Boolean)? = null

    /**
     * Shows [images] (the first nine); with [single] a lone image is shown large rather than in a
     * cell.
     */
    fun setImages(images: List<AttachmentInfoDTO>, single: Boolean = false) {
        this.images = images.take(MAX_IMAGES)
        this.single = single
        // Existing children are reused: only missing ones are added and extras are removed from
        // the end, so afterwards childCount equals this.images.size.
        while (childCount < this.images.size) {
            addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
        }
        while (childCount > this.images.size) {
            removeViewAt(childCount - 1)
        }
        for (i in 0 until childCount) {
            val imageView = getChildAt(i) as ImageView
            val image = this.images[i]
            // A video shows its snapshot, or its url when there is no snapshot; other images use
            // getImageUrl(0, 0).
            imageView.loadImage(if (image.isVideo()) image.snapshot ?: image.url else image.getImageUrl(0, 0))
            // Each lambda captures its index i and reads the callback when the click happens, so
            // listeners set after setImages still take effect.
            imageView.setOnClickListener { v -> onImageClick?.invoke(i, v) }
            imageView.setOnLongClickListener { v -> onImageLongClick?.invoke(i, v) ?: false }
        }
        requestLayout()
    }

    fun setAttachments(attachments: List<AttachmentInfoDTO>) = setImages(attachments)

    fun setSingleImageConstraintMode(mode: Int) {
        if (singleImageConstraintMode != mode) {
            singleImageConstraintMode = mode
            requestLayout()
        }
    }

    fun setOnImageClickListener(listener: (Int, View) -> Unit) {
        onImageClick = listener
    }

    fun setOnImageLongClickListener(listener: (Int, View) -> Boolean) {
        onImageLongClick = listener
    }

    /**
     * The large single layout needs both the flag and exactly one image; a lone image without the
     * flag goes into a grid cell.
     */
    private fun isSingleLayout() = single && images.size == 1

    /**
     * Four images form a 2x2 grid; otherwise there are up to three per row, so two images give two
     * columns.
     */
    private fun columns() = if (images.size == 4) 2 else min(images.size, 3)

    /**
     * The width is always split into three cells with two gaps, even when fewer columns are used,
     * so 2x2 cells match 3x3 ones. For example, width 1000 with spacing 12 gives (1000-24)/3 =
     * 325.
     */
    private fun cellSize(contentWidth: Int) = (contentWidth - spacing * 2) / 3

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = width - paddingLeft - paddingRight
        // With no images or no usable width, the view is only as tall as its padding.
        if (images.isEmpty() || contentWidth <= 0) {
            setMeasuredDimension(width, paddingTop + paddingBottom)
            return
        }
        val childHeight: Int
        if (isSingleLayout()) {
            val image = images[0]
            // In mode 1, a content width of 900 gives a 600 px image. A 1000x3000 source has ratio
            // 3, which is clamped to 1.3333, so the height is 800. An unknown size gives a square,
            // and mode 2 always uses 9:16.
            val childWidth = if (singleImageConstraintMode == 1) contentWidth * 2 / 3 else contentWidth
            val ratio = when {
                singleImageConstraintMode == 2 -> VIDEO_RATIO
                image.sourceWidth <= 0 || image.sourceHeight <= 0 -> 1f
                else -> (image.sourceHeight.toFloat() / image.sourceWidth).coerceIn(MIN_RATIO, MAX_RATIO)
            }
            childHeight = (childWidth * ratio).roundToInt()
            getChildAt(0).measure(exactly(childWidth), exactly(childHeight))
        } else {
            val cell = cellSize(contentWidth)
            for (i in 0 until childCount) {
                getChildAt(i).measure(exactly(cell), exactly(cell))
            }
            // Ceiling division: five images in three columns give two rows, so the height is 2*325
            // + 12 = 662.
            val rows = (images.size + columns() - 1) / columns()
            childHeight = rows * cell + (rows - 1) * spacing
        }
        setMeasuredDimension(width, childHeight + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (isSingleLayout()) {
            val child = getChildAt(0)
            child.layout(paddingLeft, paddingTop, paddingLeft + child.measuredWidth, paddingTop + child.measuredHeight)
            return
        }
        // The cell is recomputed from the current width with the same formula that onMeasure used.
        val cell = cellSize(width - paddingLeft - paddingRight)
        val columns = columns()
        for (i in 0 until childCount) {
            // Index 4 with three columns lands in column 1 of row 1.
            val left = paddingLeft + (i % columns) * (cell + spacing)
            val top = paddingTop + (i / columns) * (cell + spacing)
            getChildAt(i).layout(left, top, left + cell, top + cell)
        }
    }

    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    private companion object {
        const val MAX_IMAGES = 9
        const val VIDEO_RATIO = 0.5625f
        const val MIN_RATIO = 0.5625f
        const val MAX_RATIO = 1.3333f
    }
}
