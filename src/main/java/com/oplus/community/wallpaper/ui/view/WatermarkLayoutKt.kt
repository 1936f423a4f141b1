package com.oplus.community.wallpaper.ui.view

import android.util.Size
import kotlin.math.min
import kotlin.math.roundToInt

/** Whether [size] is a picture's size: known and not empty. */
fun isValid(size: Size?): Boolean = size != null && size.width > 0 && size.height > 0

/** Runs [block] with [size] when it is a picture's size. */
inline fun ifValidSize(size: Size?, block: (Size) -> Unit) {
    if (size != null && isValid(size)) block(size)
}

/** The height the picture of [imageSize] takes when fitted whole into [width] x [height]. */
fun computeFitScale(width: Int, height: Int, imageSize: Size): Int =
    min(height.toFloat(), width * imageSize.height / imageSize.width.toFloat()).roundToInt()
