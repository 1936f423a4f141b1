/*
 * Forwards drag moves to the image adapter as swaps of the two positions; the start and end of a
 * drag need no action.
 */
package com.dalreren.perftest

import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter

internal class SwapCallback(private val adapter: ImagePickerAdapter) : ItemDragCallback.DragListener {
    override fun setDragActive(start: Boolean) {
        //nothing
    }

    override fun onItemMoved(firstIndex: Int, secondIndex: Int) {
        adapter.swap(firstIndex, secondIndex)
    }

    override fun onDragEnd() {
        //nothing
    }
}
