/*
 * Asks the sticker config for a panel height given the minimum from resources, and never returns
 * less than that minimum.
 */
package com.dalreren.perftest

import android.content.Context
import com.oplus.community.sticker.R

fun calculateStickerPanelHeight(context: Context): Int {
    val r = context.resources
    val min = r.getDimensionPixelSize(R.dimen.sticker_panel_min_height)
    // 保证面板高度不小于 min
    return AppComponent.instance.stickerConfig().panelHeight(min).coerceAtLeast(min)
}
