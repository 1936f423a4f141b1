/*
 * Extension helpers that map an adapter position and item count through an infinite pager adapter
 * when the adapter is one, and pass them through unchanged otherwise, plus a reflective check of
 * whether a tab was selected by a click.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.b

internal inline fun RecyclerView.Adapter<*>.getRealPosition(position: Int): Int = resolvePosition(
    currentItem = position
)

internal inline val RecyclerView.Adapter<*>.realItemCount: Int
    get() = resolveItemCount()

private fun RecyclerView.Adapter<*>.resolvePosition(currentItem: Int): Int =
    if (this is PagerAdapterBase.InfiniteAdapter<*>) toRealPosition(currentItem) else currentItem

private fun RecyclerView.Adapter<*>.resolveItemCount(): Int =
    if (this is PagerAdapterBase.InfiniteAdapter<*>) realItemCount() else itemCount

/**
 * @return Whether it's selected or not
 */
fun b.isTabViewSelectedByClick(): Boolean {
    // Any failure in the reflective lookup, a null result included, gives false.
    try {
        return this.ref()
            .field("mView")
            .method("getSelectedByClick")
            .invoke<Boolean>()!!
    } catch (e: Exception) {
        return false
    }
}
