/*
 * Holds two private anti-aliased paints, one drawing with SRC_IN blending, and page-key helpers:
 * forward paging stops at the last page, and backward paging stops below page 1.
 */
package com.dalreren.perftest

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

private val defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
private val srcInPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
}


fun nextPageKey(currentKey: Int, lastPage: Boolean): Int? =
    if (lastPage) null else currentKey + 1

fun previousPageKey(currentKey: Int): Int? {
    return if (currentKey > 1) currentKey - 1 else null
}
