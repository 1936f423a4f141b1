/*
 * Builds vertical and horizontal position providers for a popup menu from small factory functions.
 * The anchor-based factories pass a menu alignment, an anchor alignment and a gap to the anchor
 * providers, while the window-based factories pass a single alignment and a margin. The two fun
 * interfaces define the calculations: each takes the anchor bounds, the window size and the menu
 * size and returns one coordinate.
 */
package com.dalreren.perftest

import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection

object PopupPositions {

    /**
     * 原子定位方法1：     * 菜单底部与锚点顶部对齐
     */
    fun positionAboveAnchor(gap: Int): VerticalPositionProvider {
        // The first alignment applies to the menu and the second to the anchor, as in the
        // factories below.
        return AnchorVerticalPosition(
            Alignment.Bottom,
            Alignment.Top,
            gap
        )
    }
    /**
     * 原子定位方法2：     * 菜单居中对齐
     */
    fun positionCenterVertical(gap: Int): VerticalPositionProvider {
        return AnchorVerticalPosition(
            Alignment.CenterVertically,
            Alignment.Top,
            gap
        )
    }
    /**
     * 原子定位方法3：     * 菜单顶部与锚点底部对齐
     */
    fun positionBelowAnchor(gap: Int): VerticalPositionProvider {
        return AnchorVerticalPosition(
            Alignment.Top,
            Alignment.Bottom,
            gap
        )
    }

    /**
     * 原子定位方法4：     * 菜单底部与窗口底部对齐
     * @param margin 窗口内边距
     */
    fun positionBottomAligned(margin: Int): VerticalPositionProvider {
        return WindowVerticalPosition(Alignment.Bottom, margin)
    }

    /**
     * 原子定位方法5：     * 菜单顶部与窗口顶部对齐
     * @param margin 窗口内边距
     */
    fun positionTopAligned(margin: Int): VerticalPositionProvider {
        return WindowVerticalPosition(Alignment.Top, margin)
    }

    /**
     * 原子定位方法6：     * 菜单起始边与锚点起始边对齐
     */
    fun positionStartAligned(gap: Int): HorizontalPositionProvider {
        // Start and End are relative alignments, so their side follows the layout direction passed
        // to calculateX.
        return AnchorHorizontalPosition(
            Alignment.Start,
            Alignment.Start,
            gap
        )
    }

    /**
     * 原子定位方法7：     * 菜单末端与锚点末端对齐
     */
    fun positionEndAligned(gap: Int): HorizontalPositionProvider {
        return AnchorHorizontalPosition(
            Alignment.End,
            Alignment.End,
            gap
        )
    }

    /**
     * 原子定位方法8：     * 菜单左侧与窗口左侧对齐
     * @param margin 窗口内边距
     */
    fun positionLeftEdge(margin: Int): HorizontalPositionProvider {
        // AbsoluteAlignment ignores layout direction, so Left stays on the left in right-to-left
        // layouts as well.
        return WindowHorizontalPosition(AbsoluteAlignment.Left, margin)
    }

    /**
     * 原子定位方法9：     * 菜单右侧与窗口右侧对齐
     * @param margin 窗口内边距
     */
    fun positionRightEdge(margin: Int): HorizontalPositionProvider {
        return WindowHorizontalPosition(AbsoluteAlignment.Right, margin)
    }

    // 核心算法接口
    fun interface VerticalPositionProvider {
        /**
         * The window size arrives as a single Long rather than as separate width and height
         * values.
         */
        fun calculateY(anchorBounds: IntRect, windowSize: Long, menuHeight: Int): Int
    }

    fun interface HorizontalPositionProvider {
        /**
         * Layout direction is passed so that implementations can resolve relative Start and End
         * alignments.
         */
        fun calculateX(anchorBounds: IntRect, windowSize: Long, menuWidth: Int, layoutDirection: LayoutDirection): Int
    }
}
