/*
 * Sizes a bottom-sheet panel from screen metrics: wide, tall-enough screens get an explicit
 * height, and all others show at maximum height.
 */
package com.dalreren.perftest

import android.content.Context

import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.account.webview.R

/**
 * [COUIBottomSheetDialogFragment] 尺寸工具类
 *
 */
object PanelSizeUtils {
    @JvmStatic
    fun isSmallestWidth800(context: Context) =
        context.getSmallestWidthDp() >= 800

    @JvmStatic
    fun isHeightAtLeast480(context: Context) =
        context.getScreenHeightDp() >= 480

    @JvmStatic
    fun applyPanelSizing(context: Context, panel: COUIBottomSheetDialogFragment) {
        // Both dp thresholds must hold, a smallest width of at least 800 and a height of at least
        // 480; if either fails, the panel shows at max height.
        if (isSmallestWidth800(context) && isHeightAtLeast480(context)) {
            val margin40 = context.resources.getDimension(R.dimen.uc_40_dp)
            val screenW = context.getScreenWidth()
            panel.setHeight((screenW - margin40 * 2 * 6).toInt())
        } else {
            panel.setIsShowInMaxHeight(true)
        }
    }
}
