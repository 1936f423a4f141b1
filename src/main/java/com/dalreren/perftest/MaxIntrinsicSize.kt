/*
 * Combines two IntrinsicSize values by asking both for each of the four measurements and keeping
 * the larger result, so the combination is never smaller than either part. Equality and hashing
 * depend on which value is first.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * 对两个[IntrinsicSize]对象进行最大内联封装，为调用支持的方法返回一个近似的最大值固有尺寸函数。
 */
private class MaxIntrinsicSize(
    private val first: IntrinsicSize,
    private val second: IntrinsicSize,
) : IntrinsicSize {
    /**
     * Example: first reports 10 and second reports 24, so the combined minimum width is 24.
     */
    override fun minWidth(density: Density) = maxOf(first.minWidth(density), second.minWidth(density))
    override fun minHeight(density: Density, layoutDirection: LayoutDirection) = maxOf(
        first.minHeight(density, layoutDirection),
        second.minHeight(density, layoutDirection),
    )

    override fun maxWidth(density: Density) = maxOf(first.maxWidth(density), second.maxWidth(density))
    override fun maxHeight(density: Density, layoutDirection: LayoutDirection) = maxOf(
        first.maxHeight(density, layoutDirection),
        second.maxHeight(density, layoutDirection),
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MaxIntrinsicSize) {
            return false
        }
        return other.first == first && other.second == second
    }

    /**
     * Order-sensitive hash that matches equals, which compares first with first and second with
     * second.
     */
    override fun hashCode(): Int = first.hashCode() + second.hashCode() * 31

    override fun toString() = "($first ∪ $second)"
}
