/*
 * Reads the text size for a selection from its TextSizeSpan and finds the bounds of the line
 * around an index. getTextSizeForRange skips zero-width characters through indexOfVisibleChar and
 * takes the last TextSizeSpan at the first visible one. Failing that, it falls back to
 * defaultSizeChange passed through dpToPx. The line helpers search a plain String for newlines.
 */
package com.dalreren.perftest

import android.text.Spanned
import com.oplus.richtext.core.spans.TextSizeSpan

object SpanTextSizeHelper {

    /**
     * 获取指定范围内第一个可见字符的字号。
     * 遍历 [start, end) 区间找到第一个可见字符，查询其上的 TextSizeSpan。
     *
     * @param spanned        CharSequence
     * @param start          选区起始位置
     * @param end            选区结束位置
     * @param defaultSizeChange 失败时默认字号
     */
    fun getTextSizeForRange(
        spanned: Spanned,
        start: Int,
        end: Int,
        defaultSizeChange: Float = 14f
    ): Float {
        // 优先从第一个可见字符处取 span
        val visibleIdx = indexOfVisibleChar(spanned, start, end)
        // Because the fallback below needs a length of exactly 1, an empty range or a
        // two-character range of only zero-width characters goes straight to the default.
        if (visibleIdx >= 0) {
            val spans = spanned.getSpans(visibleIdx, visibleIdx, TextSizeSpan::class.java)
            if (!spans.isNullOrEmpty()) {
                // 有多个 TextSizeSpan 应用在同一字符处时取列表末尾的一个
                return spans[spans.size - 1].getScaledSize()
            }
        } else if (end - start == 1) {
            // 区间内全是零宽字符：沿用 start 处的 span
            val spans = spanned.getSpans(start, start, TextSizeSpan::class.java)
            if (!spans.isNullOrEmpty()) {
                return spans[spans.size - 1].getScaledSize()
            }
        }
        return dpToPx(context = AppComponent.instance.context, defaultSizeChange).toFloat()
    }

    /**
     * 查找指定字符位置 [index] 所在行的起始位置（即该行第一个字符的位置）。
     */
    fun findLineStart(text: String, index: Int): Int {
        if (index == 0) return 0
        // Starting at index - 1 keeps a newline at index in the line it ends: for "ab\ncd", index
        // 2 gives 0 and index 3 gives 3.
        var lineStart = text.lastIndexOf('\n', startIndex = index - 1)
        if (lineStart == -1) {
            // 该行是第一行
            lineStart = 0
        } else {
            // 找到换行符，行起始为换行符后一个字符
            lineStart += 1
        }
        return lineStart
    }

    /**
     * 查找指定字符位置 [index] 所在行的结束位置（即该行末尾的换行符位置，
     * 若为最后一行则返回文本长度）。
     */
    fun findLineEnd(text: String, index: Int): Int {
        val n = text.length
        // For "ab\ncd", index 1 gives 2 (the newline) and index 3 gives 5, the length.
        if (index >= n) return n
        val newlineIndex = text.indexOf('\n', startIndex = index)
        return if (newlineIndex == -1) n else newlineIndex
    }

    // 常见零宽字符：ZWSP / ZWNJ / LRM / BOM
    fun isZeroWidthChar(c: Char): Boolean =
        c == '\u200B' || c == '\u200C' || c == '\u200E' || c == '\uFEFF'

    private fun indexOfVisibleChar(spanned: Spanned, start: Int, end: Int): Int {
        var i = start
        while (i < end) {
            if (!isZeroWidthChar(spanned[i])) return i
            i++
        }
        return -1
    }
}
