package com.oplus.community.common.ui.widget

import android.content.Context
import android.graphics.Point
import android.view.View
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.MediaItemInfo
import com.dalreren.perftest.isLargeLayoutConfigured

/**
 * Base class for image layout implementations.
 *
 * This abstract class defines the contract for different image grid layouts,
 * providing common layout calculation methods and configuration properties.
 *
 * Layout modes:
 * - Strip: Default layout
 * - Grid: Layout used when the large layout is configured
 */
abstract class ImageLayout(protected val callback: LayoutCallback) {

    /**
     * Callback interface for layout operations.
     *
     * Provides access to the view hierarchy and layout configuration.
     */
    interface LayoutCallback {

        /** Gets the view at the specified index */
        fun getView(index: Int): View?

        /** Gets the total number of child views */
        val count: Int

        /** Gets the current layout configuration */
        val layoutMode: Int
        val paddingTop: Int
        val paddingBottom: Int
        val paddingStart: Int
        val paddingEnd: Int
        val width: Int
        val spacing: Int
        /**
         * Children in index order. The layouts match each child to its cell by its index.
         */
        val views: Sequence<View>

        /** Callback for setting measured dimensions */
        fun setMeasuredDimension(width: Int, height: Int)
    }

    /**
     * Convenient access to layout configuration properties.
     */
    protected val layoutMode: Int
        get() = callback.layoutMode
    protected val topPadding: Int
        get() = callback.paddingTop
    protected val bottomPadding: Int
        get() = callback.paddingBottom
    protected val startPadding: Int
        get() = callback.paddingStart
    protected val endPadding: Int
        get() = callback.paddingEnd
    protected val width: Int
        get() = callback.width
    protected val spacing: Int
        get() = callback.spacing

    /**
     * Calculates optimal size for a single image based on aspect ratio.
     *
     * @param image Image metadata
     * @param maxWidth Maximum available width
     * @return Optimal point (width, height) for the image
     */
    private fun computeImageSize(image: MediaItemInfo, maxWidth: Int): Point {
        // The longer side is fixed at half of maxWidth, and the shorter side is scaled by
        // sortOrder/position, with a floor of 9/32 of that width. For example, maxWidth 1000 gives
        // width 500. Then position 1600 and sortOrder 900 give 500*900/1600 = 281 (floor 140), so
        // the result is Point(500, 281).
        val width = (maxWidth * 0.5f).toInt()
        // A zero or negative dimension yields a square.
        if (image.position <= 0 || image.sortOrder <= 0) {
            return Point(width, width)
        } else {
            return if (image.position >= image.sortOrder) {
                // Landscape or square image
                val suggest = (width * image.sortOrder / image.position).coerceAtLeast(width * 9 / 32)
                Point(width, suggest)
            } else {
                // Portrait image
                val suggest = (width * image.position / image.sortOrder).coerceAtLeast(width * 9 / 32)
                Point(suggest, width)
            }
        }
    }

    /**
     * Measures a child view with exact dimensions.
     *
     * @param child The view to measure
     * @param width Target width
     * @param height Target height
     */
    protected fun measureView(child: View, width: Int, height: Int) {
        child.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * Measures the overall image container for a single image based on layout configuration.
     *
     * Layout modes:
     * - 0: 16:9 aspect ratio over the full width
     * - 1: size derived from the image's aspect ratio
     * - 2: width derived from the image's width in dp
     *
     * @param images List of images to measure
     * @param widthMeasureSpec Available width specification
     * @param heightMeasureSpec Available height specification
     */
    open fun measureImages(images: List<MediaItemInfo>, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a single image is sized here. Subclasses handle the other counts.
        if (images.size == 1) {
            val hPadding = startPadding + endPadding
            val vPadding = topPadding + bottomPadding
            when (layoutMode) {
                0 -> {
                    val widthSize = View.getDefaultSize(width, widthMeasureSpec)
                    // For example, width 1080, hPadding 40 and vPadding 20 give 1040 / 1.7777778 =
                    // 585, plus 20, so the height is 605.
                    val heightSize = ((widthSize - hPadding) / 1.7777778f + vPadding).toInt()
                    // Children get the padded totals because measureChildren subtracts the padding
                    // itself.
                    measureChildren(widthSize, heightSize)
                    setMeasuredDimension(
                        View.resolveSizeAndState(widthSize, widthMeasureSpec, 0),
                        View.resolveSizeAndState(heightSize, heightMeasureSpec, 0)
                    )
                }

                1 -> {
                    // Sized from the spec size, not from getDefaultSize as in the other modes.
                    val config = computeImageSize(images.first(), View.MeasureSpec.getSize(widthMeasureSpec) - hPadding)
                    measureChildren(config.x + hPadding, config.y + vPadding)
                    setMeasuredDimension(
                        View.resolveSizeAndState(config.x + hPadding, widthMeasureSpec, 0),
                        View.resolveSizeAndState(config.y + vPadding, heightMeasureSpec, 0)
                    )
                }

                2 -> {
                    val image = images.first()
                    // position is treated as a width in dp. For example, 200 at density 3 gives
                    // 600 px.
                    val recommendWidth = (image.position * AppComponent.instance.context.resources.displayMetrics.density).toInt()
                    val widthSize = View.getDefaultSize(width, widthMeasureSpec)
                    // The recommended width is used only if it is positive and fits inside the
                    // content width. Otherwise the full width is used.
                    val actualWidth = if (recommendWidth > 0 && recommendWidth < widthSize - hPadding) {
                        recommendWidth + hPadding
                    } else {
                        widthSize
                    }
                    val actualHeight = (if (image.position <= 0 || image.sortOrder <= 0) {
                        actualWidth - hPadding
                    } else {
                        (actualWidth - hPadding).let { dim -> (dim * image.sortOrder / image.position).coerceAtMost(dim * 32 / 9) }
                    }) + vPadding
                    measureChildren(actualWidth, actualHeight)
                    setMeasuredDimension(
                        View.resolveSizeAndState(actualWidth, widthMeasureSpec, 0),
                        View.resolveSizeAndState(actualHeight, heightMeasureSpec, 0)
                    )
                }
            }
        }
    }

    /**
     * Lays out child views within the calculated bounds.
     *
     * @param left Left boundary
     * @param top Top boundary
     * @param right Right boundary
     * @param bottom Bottom boundary
     */
    abstract fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int)

    /**
     * Measures all child views with layout-specific logic.
     *
     * @param width Available width
     * @param height Available height
     */
    abstract fun measureChildren(width: Int, height: Int)

    protected fun setMeasuredDimension(measuredWidth: Int, measuredHeight: Int) {
        callback.setMeasuredDimension(measuredWidth, measuredHeight)
    }

    companion object Factory {
        /**
         * Creates an image layout instance for the current device configuration.
         *
         * @param context A context of the view which the layout manages
         * @param callback Layout callback for view operations
         * @return Appropriate layout implementation for the current configuration
         */
        fun create(context: Context, callback: LayoutCallback): ImageLayout {
            // Large-layout configurations get the grid. All others get the strip.
            return if (context.isLargeLayoutConfigured()) {
                createGridLayout(callback)
            } else {
                createStripLayout(callback)
            }
        }

        /**
         * Creates a strip layout instance for the default layout.
         */
        private fun createStripLayout(callback: LayoutCallback): StripImageLayout {
            return StripImageLayout(callback)
        }

        /**
         * Creates a grid layout instance for the large layout.
         */
        private fun createGridLayout(callback: LayoutCallback): GridImageLayout {
            return GridImageLayout(callback)
        }

    }
}
