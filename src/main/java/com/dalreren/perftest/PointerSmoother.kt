/*
 * Smooths indirect pointer positions with a moving average over at most three mid-gesture samples,
 * and returns the result as a packed Offset long. A gesture-start change clears the history. Start
 * and end changes are never stored and return their raw position.
 */
package com.dalreren.perftest

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.indirect.IndirectPointerInputChange
import androidx.compose.ui.util.fastMap

/**
 * Smooths indirect pointer positions by averaging the last few samples of a gesture.
 */
class PointerSmoother {
    private val history = mutableListOf<IndirectPointerInputChange>()
    private var writeIndex = 0

    /**
     * 将位置平滑处理
     */
    fun smoothPosition(change: IndirectPointerInputChange): Long {
        var currentX = change.position.x
        var currentY = change.position.y

        // 手势开始时清空历史
        if (change.isGestureStart()) {
            writeIndex = 0
            history.clear()
        }
        // 只有手势中间的帧才进行平滑处理
        if (!change.isGestureEnd() && !change.isGestureStart()) {
            // Once the history is full, new samples overwrite in ring order: the fourth sample
            // replaces index 0, and the fifth replaces index 1.
            if (history.size == WINDOW_SIZE) {
                // 循环覆盖最旧的点
                history[writeIndex++] = change
            } else {
                history.add(change)
            }
            if (writeIndex == WINDOW_SIZE) {
                writeIndex = 0
            }
            // 取历史点的平均值
            currentX = history.fastMap { it.position.x }.average().toFloat()
            currentY = history.fastMap { it.position.y }.average().toFloat()
        }
        return Offset(currentX, currentY).packedValue
    }

    companion object {
        private const val WINDOW_SIZE = 3
    }
}
