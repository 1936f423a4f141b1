/*
 * A Painter singleton that draws nothing and reports no intrinsic size, usable as a blank
 * placeholder.
 */
package com.dalreren.perftest

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * 空 Painter 实现
 *
 * 不绘制任何内容，固有尺寸未指定。
 *
 */
object EmptyPainter : Painter() {
    override val intrinsicSize: Size
        get() = Size.Unspecified
    
    override fun DrawScope.onDraw() {
        // 空实现，不绘制任何内容
    }
}
