/*
 * Shows a row with each SelectMediaInfo's name from the adapter's own copy of the list. The first
 * row gets a larger top padding and the last row a larger bottom padding. A recycled row keeps its
 * binding in its tag through CustomMediaViewHolder.
 */
package com.oplus.community.common.ui.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.dalreren.perftest.LayoutCustomMediaNameItemBinding
import com.dalreren.perftest.dpToPx
import com.oplus.community.model.entity.SelectMediaInfo

class CustomMediaAdapter(
    private val context: Context,
    selectMediasList: List<SelectMediaInfo>
) : BaseAdapter() {
    /**
     * This is an own copy, so later changes to the caller's list don't reach the adapter. Only
     * setData replaces its contents.
     */
    private val selectMediasList = mutableListOf<SelectMediaInfo>()
    /**
     * The dp values are converted to pixels once, using the constructor's context.
     */
    private val topPadding = dpToPx(context, 32.0f)
    private val bottomPadding = dpToPx(context, 24.0f)
    private val padding = dpToPx(context, 16.0f)

    init {
        // An empty input leaves the adapter with no rows.
        if (!selectMediasList.isNullOrEmpty()) {
            this.selectMediasList.clear()
            this.selectMediasList.addAll(selectMediasList)
        }
    }

    override fun getCount(): Int = selectMediasList.size

    override fun getItem(position: Int): SelectMediaInfo = selectMediasList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuse the binding stored in the recycled view's tag, or inflate a new one.
        val binding = (convertView?.tag as? CustomMediaViewHolder)?.binding ?: kotlin.run {
            LayoutCustomMediaNameItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            ).also {
                it.root.tag = CustomMediaViewHolder(it)
            }
        }
        binding.mediaName.apply {
            // Padding is set on every bind because a recycled row keeps its old padding. For
            // example, with 3 items, row 0 gets 32dp top and 16dp bottom, and row 2 gets 16dp top
            // and 24dp bottom. A single item gets both 32dp and 24dp.
            setPadding(
                0,
                if (position == 0) topPadding else padding,
                0,
                if (position == selectMediasList.size - 1) bottomPadding else padding
            )
            text = selectMediasList[position].name
        }
        return binding.root
    }

    fun setData(mediaList: MutableList<SelectMediaInfo>?) {
        // A null or empty list is ignored, so the rows already shown stay in place.
        if (!mediaList.isNullOrEmpty()) {
            selectMediasList.clear()
            selectMediasList.addAll(mediaList)
            notifyDataSetChanged()
        }
    }

    class CustomMediaViewHolder(val binding: LayoutCustomMediaNameItemBinding)
}
