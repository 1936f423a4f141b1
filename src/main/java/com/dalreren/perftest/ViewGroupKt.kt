/*
 * Extensions that walk a ViewGroup's children lazily. childIterator steps through getChildAt,
 * children wraps it in a Sequence, and descendants passes each child ViewGroup's iterator to
 * FlatteningIterator to reach nested views.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup

/**
 * 获取 ViewGroup 下的指定的孩子，保证不会为 null。
 *
 * @param index 孩子的下标
 */
@Throws(IndexOutOfBoundsException::class)
inline fun ViewGroup.getChild(index: Int): View = getChildAt(index) ?: {
    throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}.invoke()

/**
 * 获取当前 ViewGroup 下所有的孩子。
 */
inline fun ViewGroup.children(): Sequence<View> = Sequence { childIterator() }

/**
 * 同 [children]，只不过遍历的所有视图树下的所有孩子——每个孩子都可以是 ViewGroup。
 */
inline fun ViewGroup.descendants(): Sequence<View> = Sequence {
    // Children that are not ViewGroups yield null here, so they contribute no further views.
    FlatteningIterator(children().iterator()) {
        (it as? ViewGroup)?.children()?.iterator()
    }
}

/** 用于遍历孩子的迭代器。 */
fun ViewGroup.childIterator(): MutableIterator<View> = object : MutableIterator<View> {
    private var index = 0
    override fun next(): View = getChildAt(index++) ?: throw IndexOutOfBoundsException()

    // childCount is read on each call, so adding or removing children during iteration moves the
    // end.
    override fun hasNext(): Boolean = index < childCount

    override fun remove() {
        // The index is decremented first, so the next call to next reads the view that shifted
        // into the removed slot.
        removeViewAt(--index)
    }
}
