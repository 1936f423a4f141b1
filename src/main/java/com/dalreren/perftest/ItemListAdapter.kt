/*
 * Shows a social list of header, empty-state and time-stamped rows. Each item's layout id serves
 * as its view type and picks the holder. Rows other than header and empty get the adapter's
 * creation time and a lazily built set of date formats. Diffing treats two conversations as the
 * same item when their gid matches, and compares data by equality.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

class ItemListAdapter(private val viewModel: SocialViewModel) : BaseBindingAdapter<SocialUiItem<*>, ViewModelViewHolder<out ViewDataBinding>>(0) {
    private val scope = dateFormatsLazy()
    private val scopeContext: DateFormats get() = scope.value

    // 适配器创建时记录的时间戳，传给 RelativeTimeViewHolder
    private var startTimeMillis: Long = System.currentTimeMillis()

    init {
        setDiffCallback(ItemDiffCallback())
    }

    override fun bindItem(holder: ViewModelViewHolder<out ViewDataBinding>, item: SocialUiItem<*>) {
        holder.bind(item)
    }

    /**
     * Any layout id other than header or empty falls to the time-stamped holder.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int): ViewModelViewHolder<out ViewDataBinding> =
        when {
            SocialUiType.HEADER.layoutId == viewType -> HeaderViewHolder(parent, viewType, viewModel)
            SocialUiType.EMPTY.layoutId == viewType -> ViewModelHolder(parent, viewType, viewModel)
            else -> RelativeTimeViewHolder(parent, viewType, viewModel, startTimeMillis, scopeContext)
        }

    override fun getItemViewType(position: Int): Int = getItemAt(position).socialUiType.layoutId

    class ItemDiffCallback : DiffUtil.ItemCallback<SocialUiItem<*>>() {
        override fun areContentsTheSame(oldItem: SocialUiItem<*>, newItem: SocialUiItem<*>): Boolean {
            val oData = oldItem.data
            val nData = newItem.data
            if (oData is ChatConversation && nData is ChatConversation) {
                return oData == nData
            }
            if (oData is SocialSectionData && nData is SocialSectionData) {
                return oData == nData
            }
            return false
        }

        override fun areItemsTheSame(oldItem: SocialUiItem<*>, newItem: SocialUiItem<*>): Boolean {
            val oData = oldItem.data
            val nData = newItem.data
            if (oData is ChatConversation && nData is ChatConversation) {
                return oData.gid == nData.gid
            }
            if (oData is SocialSectionData && nData is SocialSectionData) {
                // All section data counts as one item, so a changed section is reported as a
                // content change rather than a remove and insert; mixed data types never match.
                return true
            }
            return false
        }
    }
}
