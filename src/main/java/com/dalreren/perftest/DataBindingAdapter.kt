package com.dalreren.perftest

import androidx.databinding.ViewDataBinding
import com.oplus.community.common.ui.adapter.viewholder.BaseBindingViewHolder

/**
 * [BaseFeedAdapter] under the name the thread-list adapters extend: rows of [ListItem]s bound by
 * data binding.
 */
typealias DataBindingAdapter = BaseFeedAdapter

/** [EmptyViewBinding] under the name the thread lists check an empty row's binding by. */
typealias EmptyBinding = EmptyViewBinding

/** The row's binding ([BaseBindingViewHolder.binding]). */
fun <DB : ViewDataBinding> BaseBindingViewHolder<DB>.getBinding(): DB? = binding

/**
 * Binds an empty row: it has no menu, so a recycled root loses the long-press handling of the row
 * it showed before.
 */
fun DataBindingAdapter.bindEmptyItem(item: ListItem<*>, holder: BeanViewHolder<*>) {
    holder.itemView.setOnLongClickListener(null)
    holder.itemView.setOnTouchListener(null)
    holder.itemView.isLongClickable = false
}
