package com.dalreren.perftest

import kotlin.math.max
import kotlin.math.min

/**
 * 列表差异计算工具类。
 *
 * 该对象负责封装列表数据结构 ([PagedItems]) 之间的差异计算逻辑，
 * 并计算如何拆分为细粒度的增量操作（如内容变更、数据插入与占位符转换等）。
 */
object ListDiffDispatcher {

    /**
     * 分发指定范围内的更新事件。
     *
     * @param callback 回调监听器，用于通知更改。
     * @param topStart 公共区间起点。
     * @param bottomEnd 公共区间终点。
     * @param itemOffset 当前项有效范围起点。
     * @param itemsEnd 当前项有效范围终点。
     * @param reason 变更原因或类型。
     */
    private fun dispatchRange(
        callback: l98,
        topStart: Int,
        bottomEnd: Int,
        itemOffset: Int,
        itemsEnd: Int,
        reason: Any?,
    ) {
        // 处理公共区间之前的部分
        val topDelta = topStart - itemOffset
        if (topDelta > 0) {
            callback.c(itemOffset, topDelta, reason)
        }
        // 处理公共区间之后的部分
        val bottomDelta = itemsEnd - bottomEnd
        if (bottomDelta > 0) {
            callback.c(bottomEnd, bottomDelta, reason)
        }
    }

    /**
     * 分节校对两个列表状态差异，并将结果分发至回调。
     *
     * 该算法按顺序处理：
     * 1. 最大公共工作区 (移除后重新插入)
     * 2. 具体元素 -> 占位元素 (变化)
     * 3. 占位元素 -> 具体元素 (变化)
     * 4. 全局纯尾部增量调整 (插入/移除)
     *
     * @param callback 用于分发增量更改的回调接口。
     * @param oldList 旧列表数据结构。
     * @param newList 新列表数据结构。
     */
    fun <T> dispatchDiff(
        callback: l98,
        oldList: PagedItems<T>,
        newList: PagedItems<T>,
    ) {
        // 1. 计算公共工作区间 (移除并重新插入)
        val commonStart = max(oldList.offset, newList.offset)
        val commonEnd = min(oldList.offset + oldList.count, newList.offset + newList.count)
        val commonCount = commonEnd - commonStart
        // Example: old offset 0, count 5, size 10; new offset 3, count 5, size 12. The shared span
        // is 3..5, so b(3, 2) then a(3, 2).
        if (commonCount > 0) {
            callback.b(commonStart, commonCount)
            callback.a(commonStart, commonCount)
        }

        // With no overlap commonStart exceeds commonEnd, e.g. old 0..5 and new 7..9 give 7 and 5;
        // min and max reorder them to 5..7.
        val unidirUpdatedStart = min(commonStart, commonEnd)
        val unidirUpdatedEnd = max(commonStart, commonEnd)

        // 2. 旧列表中的元素变为占位元素
        dispatchRange(
            callback,
            unidirUpdatedStart,
            unidirUpdatedEnd,
            oldList.offset.coerceAtMost(newList.size),
            (oldList.offset + oldList.count).coerceAtMost(newList.size),
            PlaceholderTransition.ITEM_TO_PLACEHOLDER
        )
        // 3. 新列表中的元素由占位元素变来
        dispatchRange(
            callback,
            unidirUpdatedStart,
            unidirUpdatedEnd,
            newList.offset.coerceAtMost(oldList.size),
            (newList.offset + newList.count).coerceAtMost(oldList.size),
            PlaceholderTransition.PLACEHOLDER_TO_ITEM
        )

        // 4. 处理总计集合的最终长度差异
        val listSizeDiff = newList.size - oldList.size
        // Both change passes clamp their range to the other list's size, so positions past it are
        // left to this tail step. In the example, old 0..5 yields c(0, 3), new 3..8 yields c(5,
        // 3), and the size grows by 2, giving a(10, 2).
        if (listSizeDiff > 0) {
            callback.a(oldList.size, listSizeDiff)
        } else if (listSizeDiff < 0) {
            // The list shrinks from the tail: old size 10, new size 7 gives b(7, 3).
            callback.b(oldList.size + listSizeDiff, -listSizeDiff)
        }
    }
}
