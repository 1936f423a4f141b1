/*
 * Sizes and places a parent's image children in a grid of square cells. measureImages hands a
 * single image to the base class and otherwise derives the content box from the image count
 * through computeGridSize. It then calls measureChildren with that box plus padding and reports it
 * through resolveSizeAndState. measureChildren and layoutChildren rebuild the same cell size from
 * the width they receive, so they must get the measured size for children to match their
 * placement. Two or four children use two columns; every other count above one uses three.
 */
package com.oplus.community.common.ui.widget

import android.graphics.Point
import android.view.View
import com.dalreren.perftest.MediaItemInfo
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.sqrt

class GridImageLayout(callback: ImageLayout.LayoutCallback) : ImageLayout(callback) {
    /**
     * Evaluates to 3, the column count for every child count other than 2 or 4.
     */
    private val columnCount = ceil(sqrt(9.0)).toInt()

    /**
     * Half of maxWidth becomes the long side; the short side is scaled by sortOrder/position or
     * its inverse and clamped to at least 9/32 of the long side, e.g. maxWidth 400, position 800,
     * sortOrder 200 gives 200 by 56, since the scaled 50 falls below the clamp. Non-positive
     * values give a square.
     */
    private fun computeSingleSize(image: MediaItemInfo, maxWidth: Int): Point {
        val width = (maxWidth * 0.5f).toInt()
        if (image.position <= 0 || image.sortOrder <= 0) {
            return Point(width, width)
        } else {
            return if (image.position >= image.sortOrder) {
                val suggest = (width * image.sortOrder / image.position).coerceAtLeast(width * 9 / 32)
                Point(width, suggest)
            } else {
                val suggest = (width * image.position / image.sortOrder).coerceAtLeast(width * 9 / 32)
                Point(suggest, width)
            }
        }
    }

    private fun computeGridSize(images: List<MediaItemInfo>, maxWidth: Int): Point {
        return when (images.size) {
            1 -> computeSingleSize(images.first(), maxWidth)
            in 2..<5 -> {
                // For 2 and 3 images this is 1, so the images sit in one row of rowCount cells;
                // for 4 it is 2, giving two by two. Cells are a third of maxWidth less two
                // spacings either way, e.g. maxWidth 300, spacing 6: cell 96, four images give 198
                // by 198 and three give 300 by 96.
                val colCount = sqrt(images.size.toDouble()).toInt()
                val rowCount = (images.size + (colCount - 1)) / colCount
                val itemSize = (maxWidth - spacing * 2) / 3
                val width = itemSize * rowCount + spacing * (rowCount - 1)
                val height = itemSize * colCount + spacing * (colCount - 1)
                Point(width, height)
            }

            in 5..<10 -> {
                // Number of rows of three; the grid uses 80% of maxWidth, e.g. maxWidth 300,
                // spacing 6 and five images give cells of 76 and a 240 by 158 box.
                val colCount = (images.size + 2) / 3
                val modeWidth = maxWidth * 0.8f
                val itemSize = ((modeWidth - spacing * 2) / 3).toInt()
                val height = itemSize * colCount + spacing * (colCount - 1)
                Point(modeWidth.toInt(), height)
            }

            else -> Point(0, 0)
        }
    }

    override fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        val hPadding = startPadding + endPadding

        when {
            callback.count == 1 -> callback.getView(0)?.layout(startPadding, topPadding, width - endPadding, height - bottomPadding)
            callback.count > 0 -> {
                val colCount = if (callback.count == 2 || callback.count == 4) 2 else columnCount
                val modeWidth = width - hPadding
                val itemSpacing = (modeWidth - (colCount - 1) * spacing) / colCount
                // Pixels left after dividing by colCount are spread one at a time: with three
                // columns and 2 left over, the first and last columns grow by one and the later
                // columns shift right by one, e.g. 290 wide gives 97, 96, 97.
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

    override fun measureImages(images: List<MediaItemInfo>, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (images.size == 1) {
            super.measureImages(images, widthMeasureSpec, heightMeasureSpec)
        } else {
            val hPadding = startPadding + endPadding
            val vPadding = topPadding + bottomPadding
            val measureWidth = View.MeasureSpec.getSize(widthMeasureSpec) - hPadding
            val config = computeGridSize(images, measureWidth)
            measureChildren(config.x + hPadding, config.y + vPadding)
            setMeasuredDimension(
                View.resolveSizeAndState(config.x + hPadding, widthMeasureSpec, 0),
                View.resolveSizeAndState(config.y + vPadding, heightMeasureSpec, 0)
            )
        }
    }

    override fun measureChildren(width: Int, height: Int) {
        val hPadding = startPadding + endPadding
        val vPadding = topPadding + bottomPadding

        when {
            callback.count == 1 -> callback
                .getView(0)
                ?.let { measureView(it, width - hPadding, height - vPadding) }

            callback.count > 0 -> {
                // Uses the same column rule and extend as layoutChildren, so each child is
                // measured at the width it is laid out at.
                val colCount = if (callback.count == 2 || callback.count == 4) 2 else columnCount
                val modeWidth = width - hPadding
                val itemSpacing = (modeWidth - (colCount - 1) * spacing) / colCount
                val paddingExtra = (modeWidth - (colCount - 1) * spacing) % colCount
                callback.views.forEachIndexed { index, child ->
                    val colNum = (index + colCount) % colCount
                    val extend =
                        if (abs(colNum - colCount / 2) > (colCount - paddingExtra) / 2) {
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
