package com.dalreren.perftest

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter

/**
 * Touch listener for dragging grid images.
 *
 * <p>Add this to the list of touch listeners for the RecyclerView on which you want to check for
 * touches.
 */
internal class GridTouchListener(
    rv: RecyclerView,
    private val context: Context?,
    private val touchHelper: ItemTouchHelper
) : RecyclerTouchListener(rv) {
    /**
     * Only image cells start a drag. The keyboard is hidden first so it does not cover the grid
     * while dragging. If no context was passed, the application context is used.
     */
    override fun onItemLongPress(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder is ImagePickerAdapter.ImageViewHolder) {
            KeyboardUtils.hideSoftKeyboard(
                    context ?: AppComponent.instance.context,
                    viewHolder.itemView
            )
            touchHelper.startDrag(viewHolder)
        }
    }

    /**
     * Plain clicks are left to the adapter.
     */
    override fun onItemClick(viewHolder: RecyclerView.ViewHolder?) {
    }
}
