/*
 * Stand-in for the vendor UI kit's pop-up list (com.coui.appcompat.poplist.COUIPopupListWindow):
 * a PopupWindow holding a ListView of PopupListItem rows (a check mark on checked rows), shown
 * under an anchor view.
 */
package com.coui.appcompat.poplist

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.PopupWindow

class COUIPopupListWindow(private val context: Context) : PopupWindow(context) {

    private var items: List<PopupListItem> = emptyList()
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var offsetLeft = 0
    private var offsetTop = 0

    init {
        width = (context.resources.displayMetrics.density * 200).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
    }

    fun setItemList(list: List<PopupListItem>) {
        items = list
    }

    fun getItemList(): List<PopupListItem> = items

    fun setDismissTouchOutside(dismiss: Boolean) {
        isOutsideTouchable = dismiss
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        itemClickListener = listener
    }

    /** Moves the pop-up by [left] and [top] from the anchor; [right] and [bottom] narrow it. */
    fun setOffset(left: Int, top: Int, right: Int, bottom: Int) {
        offsetLeft = left - right
        offsetTop = top - bottom
    }

    /** Shows the list under [anchor]. */
    fun show(anchor: View) {
        contentView = ListView(context).apply {
            adapter = object : ArrayAdapter<PopupListItem>(
                context, android.R.layout.simple_list_item_checked, items,
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val row = super.getView(position, convertView, parent) as CheckedTextView
                    val item = items[position]
                    row.text = item.title
                    row.isChecked = item.isCheckable && item.isChecked
                    row.isEnabled = item.isEnable
                    return row
                }

                override fun isEnabled(position: Int) = items[position].isEnable
            }
            setOnItemClickListener { parent, view, position, id ->
                itemClickListener?.onItemClick(parent, view, position, id)
            }
        }
        showAsDropDown(anchor, offsetLeft, offsetTop)
    }
}
