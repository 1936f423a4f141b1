/*
 * Sizes and places image children so that two or three share one 16:9 area and four or more fall
 * into rows of three square cells. measureImages passes a single image to the base class;
 * otherwise it fixes the width from the spec, derives the height from the count and calls
 * measureChildren with the full padded size before reporting it. measureChildren and
 * layoutChildren apply the same split to the size they receive, so measured and placed child sizes
 * agree. Heights follow the images list size while child placement follows callback.count.
 */
package com.oplus.community.common.ui.widget

import android.view.View
import com.dalreren.perftest.MediaItemInfo
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.sqrt

class StripImageLayout(callback: ImageLayout.LayoutCallback) : ImageLayout(callback) {
    /**
     * Evaluates to 3, the column count for four or more children.
     */
    private val columnCount = ceil(sqrt(9.0)).toInt()

    // Up to three images share one 16:9 area; larger counts fall back to the grid
    private fun getAspectRatio(imageCount: Int): Float? {
        return when (imageCount) {
            // A count of 0 also yields the 16:9 ratio, so measureImages gives an empty list a 16:9
            // height.
            0,
            1,
            2,
            3,
            -> 1.7777778f

            else -> null
        }
    }

    override fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        val hPadding = startPadding + endPadding
        val vPadding = topPadding + bottomPadding

        when (callback.count) {
            1 -> callback.getView(0)?.layout(startPadding, topPadding, width - endPadding, height - bottomPadding)
            2 -> {
                // Each half is the content width minus one spacing, halved and truncated; the
                // second child is aligned to the end edge, so a leftover pixel widens the gap,
                // e.g. content 301, spacing 6: two 147-wide children 7 apart.
                val childWidth = ((width - hPadding - spacing) / 2f).toInt()
                callback.getView(0)?.layout(startPadding, topPadding, startPadding + childWidth, height - bottomPadding)
                callback.getView(1)?.layout(width - endPadding - childWidth, topPadding, width - endPadding, height - bottomPadding)
            }
            3 -> {
                val mode3Width = width - hPadding
                // The first child takes a fixed fraction of the content width less half a spacing,
                // and the other two share the rest stacked in equal halves, e.g. content 320,
                // spacing 8, content height 180: first 205 wide, others 107 wide, spanning 0 to 86
                // and 94 to 180.
                val childWidth0 = mode3Width * 0.653125f - spacing / 2f
                val childWidth1 = mode3Width - childWidth0.toInt() - spacing
                callback.getView(0)?.layout(startPadding, topPadding, startPadding + childWidth0.toInt(), height - bottomPadding)
                callback.getView(1)?.layout(
                    width - endPadding - childWidth1,
                    topPadding,
                    width - endPadding,
                    (topPadding + (height - spacing - vPadding) / 2f).toInt()
                )
                callback.getView(2)?.layout(
                    width - endPadding - childWidth1,
                    (height - bottomPadding - (height - spacing - vPadding) / 2f).toInt(),
                    width - endPadding,
                    height - bottomPadding
                )
            }
            else -> {
                if (callback.count > 0) {
                    val colCount = columnCount
                    val modeWidth = width - hPadding
                    // Cells are square, with side a third of the content width less two spacings;
                    // each row starts one side plus one spacing below the previous.
                    val itemSpacing = (modeWidth - (colCount - 1) * spacing) / colCount
                    // The remainder of that division is spread one pixel at a time: with 2 left
                    // over, the first and last columns grow by one and the later columns shift
                    // right by one.
                    val paddingExtra = (modeWidth - (colCount - 1) * spacing) % colCount
                    callback.views.forEachIndexed { index, child ->
                        val cowNum = index / colCount
                        val colNum = (index + colCount) % colCount
                        val paddingExtendEnd = colNum.coerceAtMost((paddingExtra + 1) / 2)
                        val paddingExtendStart = colNum.plus(paddingExtra / 2 - colCount).coerceAtLeast(0)
                        val extend =
                            if (abs(colNum - colCount / 2) > (colCount - paddingExtra) / 2) {
                                1
                            } else {
                                0
                            }
                        val leftExtend = paddingExtendStart + paddingExtendEnd
                        val childLeft = startPadding + colNum * (itemSpacing + spacing) + leftExtend
                        val childTop = topPadding + (cowNum * (itemSpacing + spacing))
                        child.layout(childLeft, childTop, childLeft + itemSpacing + extend, childTop + itemSpacing)
                    }
                }
            }
        }
    }

    override fun measureImages(images: List<MediaItemInfo>, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (images.size == 1) {
            super.measureImages(images, widthMeasureSpec, heightMeasureSpec)
        } else {
            val hPadding = startPadding + endPadding
            val vPadding = topPadding + bottomPadding
            val width = View.getDefaultSize(width, widthMeasureSpec)
            // For 2 and 3 images the height is the content width over 16:9 plus padding; otherwise
            // rows of three square cells, e.g. five images, content 330, spacing 6: two rows of
            // 106, height 218 plus padding.
            val aspectRatio = getAspectRatio(images.size)
            val height =
                if (aspectRatio != null) {
                    ((width - hPadding) / aspectRatio + vPadding).toInt()
                } else {
                    val colCount = columnCount
                    val rowCount = (images.size + (colCount - 1)) / colCount
                    ((width - hPadding - (colCount - 1) * spacing) / colCount * rowCount + (rowCount - 1) * spacing) + vPadding
                }
            // Receives the padded size because measureChildren subtracts the padding itself.
            measureChildren(width, height)
            setMeasuredDimension(
                View.resolveSizeAndState(width, widthMeasureSpec, 0),
                View.resolveSizeAndState(height, heightMeasureSpec, 0)
            )
        }
    }

    override fun measureChildren(width: Int, height: Int) {
        val hPadding = startPadding + endPadding
        val vPadding = topPadding + bottomPadding
        when (callback.count) {
            1 -> callback.getView(0)?.let { measureView(it, width - hPadding, height - vPadding) }
            2 -> {
                // Same half width that layoutChildren uses for two children.
                val mode3Width = ((width - hPadding - spacing) / 2f).toInt()
                callback.getView(0)?.let { measureView(it, mode3Width, height - vPadding) }
                callback.getView(1)?.let { measureView(it, mode3Width, height - vPadding) }
            }
            3 -> {
                val mode3Width = width - hPadding
                // Repeats layoutChildren's three-child split; the stacked children each get half
                // the content height less one spacing.
                val childWidth0 = mode3Width * 0.653125f - spacing / 2f
                val childWidth1 = mode3Width - childWidth0.toInt() - spacing
                callback.getView(0)?.let { measureView(it, childWidth0.toInt(), height - vPadding) }
                callback.getView(1)?.let { measureView(it, childWidth1, ((height - spacing - vPadding) / 2f).toInt()) }
                callback.getView(2)?.let { measureView(it, childWidth1, ((height - spacing - vPadding) / 2f).toInt()) }
            }
            else -> {
                if (callback.count > 0) {
                    val colCount = columnCount
                    val modeWidth = width - hPadding
                    val itemSpacing = (modeWidth - (colCount - 1) * spacing) / colCount
                    val paddingExtra = (modeWidth - (colCount - 1) * spacing) % colCount
                    callback.views.forEachIndexed { index, child ->
                        val colNum = (index + colCount) % colCount
                        // Matches layoutChildren's extend, so each grid child is measured at the
                        // width it is placed at.
                        val extend = if (abs(colNum - colCount / 2) > (colCount - paddingExtra) / 2) {
                            1
                        } else {
                            0
                        }
                        measureView(child, itemSpacing + extend, itemSpacing)
                    }
                }
            }
        }
    }

    private companion object
}
