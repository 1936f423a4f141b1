/*
 * Lets a grid RecyclerView reorder its items by dragging in four directions, with swiping disabled
 * and the long-press start turned off. When a drag starts, onSelectedChanged tells the
 * DragListener the drag is active and enlarges the item. onMove breaks each jump into swaps of
 * neighbors, reported through onItemMoved. clearView then reports the drag inactive, calls
 * onDragEnd and animates the item back to normal size.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter

class ItemDragCallback : ItemTouchHelper.Callback() {
    private var dragFlags = 0  // 移动标志
    private var swipeFlags = 0 // 滑动标志
    private var dragListener: DragListener? = null

    fun setDragListener(dragListener: DragListener?) {
        this.dragListener = dragListener
    }


    interface DragListener {
        fun setDragActive(start: Boolean)
        fun onItemMoved(firstIndex: Int, secondIndex: Int)
        fun onDragEnd()
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }


    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // 仅实现拖拽网格元素，不支持滑动删除
        if (recyclerView.layoutManager is GridLayoutManager) {
            // These fields keep their last value. With a non-grid layout manager they stay 0, so
            // no drag is allowed unless an earlier grid call already set them.
            dragFlags =
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            swipeFlags = 0
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = viewHolder.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition

        // 不允许拖动添加按钮 或目标为添加按钮
        if (viewHolder is ImagePickerAdapter.AddViewHolder
            || target is ImagePickerAdapter.AddViewHolder
        ) {
            // Returning false refuses the move, so the add button's position never changes.
            return false
        }

        // A move from 1 to 4 reports (1,2), (2,3), (3,4); a move from 4 to 1 reports (4,3), (3,2),
        // (2,1). Each call is a swap of neighbors that carries the dragged item one step.
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                dragListener?.onItemMoved(i, i + 1)
            }
        } else {
            for (i in fromPos downTo toPos + 1) {
                dragListener?.onItemMoved(i, i - 1)
            }
        }

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 不支持滑动删除
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // Runs before onDragEnd, so the listener already sees the drag as inactive when the end is
        // reported.
        clearDragState()
        dragListener?.onDragEnd()

        // 重置视觉效果
        viewHolder.itemView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(150)
            .start()
    }

    private fun clearDragState() {
        dragListener?.setDragActive(false)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // 拖拽开始时增强视觉效果
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragListener?.setDragActive(true)
        }
        // 应用缩放动画
        viewHolder?.itemView?.animate()
            ?.scaleX(1.14f)
            ?.scaleY(1.14f)
            ?.alpha(0.8f)
            ?.setDuration(150)
            ?.start()
        super.onSelectedChanged(viewHolder, actionState)
    }
}
