/*
 * Shows ThreadsSortBean options as rows with top and bottom views, a label and a check icon for
 * the selected option. Rows are inflated from ItemThreadsSortBinding and bound in convert. Tapping
 * a row sends its bean to the label callback, redraws every row, then sends the bean to the
 * selection callback.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.ThreadsSortBean

class ThreadsSortAdapter(
    private val context: Context,
    private val updateSortLabelCallback: (bean: ThreadsSortBean) -> Unit,
    private val selectSortTypeCallback: (bean: ThreadsSortBean) -> Unit
) :
    BaseContentAdapter<ThreadsSortBean, ThreadsSortAdapter.SortViewHolder>() {
    init {
        setDiffCallback(SortDiffCallback())
    }

    override fun convert(holder: SortViewHolder, item: ThreadsSortBean) {
        holder.bind(item, updateSortLabelCallback, selectSortTypeCallback)
    }


    inner class SortViewHolder(private val binding: ItemThreadsSortBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("NotifyDataSetChanged")
        fun bind(
            threadsSortBean: ThreadsSortBean,
            updateSortLabelCallback: (bean: ThreadsSortBean) -> Unit,
            selectSortTypeCallback: (bean: ThreadsSortBean) -> Unit
        ) {
            with(binding) {
                vTop.isVisible = threadsSortBean.showTop
                vBottom.isVisible = threadsSortBean.showBottom
                container.setOnClickListener {
                    updateSortLabelCallback(threadsSortBean)

                    // Runs between the two callbacks, so every row reads its selected flag again
                    // before the selection callback fires.
                    notifyDataSetChanged()
                    selectSortTypeCallback(threadsSortBean)
                }

                tvLabel.text = threadsSortBean.label

                // The selected flag drives both the label's selected state and the check icon's
                // visibility.
                tvLabel.isSelected = threadsSortBean.selected

                ivDone.isVisible = threadsSortBean.selected
            }
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        val binding = ItemThreadsSortBinding.inflate(LayoutInflater.from(context), parent, false)
        return SortViewHolder(binding)
    }

    class SortDiffCallback : DiffUtil.ItemCallback<ThreadsSortBean>() {
        /**
         * Both checks use equals, so DiffUtil treats a changed bean as a removal plus an insertion
         * rather than an in-place change.
         */
        override fun areItemsTheSame(
            oldItem: ThreadsSortBean,
            newItem: ThreadsSortBean
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ThreadsSortBean,
            newItem: ThreadsSortBean
        ): Boolean = oldItem == newItem
    }
}
