/*
 * Pairs a text's layout coordinates with its measured TextLayoutResult, both nullable. EMPTY holds
 * neither.
 */
package com.dalreren.perftest

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

/**
 * 文本布局信息：统一存储文本测量结果
 * 包含布局坐标和文本布局结果
 *
 * @property coordinates 文本布局的坐标信息。
 * @property textLayout 文本布局结果。
 */
open class TextLayoutInfo(
    val coordinates: LayoutCoordinates?,
    val textLayout: TextLayoutResult?,
) {
    /**
     * Always returns a plain TextLayoutInfo, even when called on a subclass. Any field not passed
     * keeps its current value.
     */
    fun copy(
        coordinates: LayoutCoordinates? = this.coordinates,
        textLayout: TextLayoutResult? = this.textLayout,
    ): TextLayoutInfo = TextLayoutInfo(coordinates, textLayout)

    companion object {
        /**
         * 空的文本布局信息常量。
         */
        val EMPTY = TextLayoutInfo(null, null)
    }
}
