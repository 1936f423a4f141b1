/*
 * Turns each paged item into a data-binding layout and binds it through the generic variables
 * data, position and handler, so one holder type serves every row layout. The view type is the
 * layout id itself, which onCreateViewHolder inflates directly.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.search.R

/**
 * The paged rows of one search result tab; each row's layout follows what it shows. Clicks go to
 * [footerAdapter], the tab's listener.
 */
class PagingAdapter<E : Any>(
    private val footerAdapter: CircleEventListener? = null,
) : PagingDataAdapter<ListItem<E>, PagingAdapter.Holder>(DiffCallback()) {

    /**
     * A null item, such as a placeholder not yet loaded, falls to the last branch.
     */
    override fun getItemViewType(position: Int): Int = when (val data = getItem(position)?.data) {
        is MightBeInterestedData -> R.layout.item_header_interested
        is CircleInfoDTO -> R.layout.item_circle_result
        is UserInfo -> R.layout.item_user_result
        is ArticleResultItem -> when {
            // A title wins over images, so an article with both a title and a second image still
            // uses the article layout.
            data.article.contentTitle.isNullOrEmpty().not() -> R.layout.item_article_result
            data.article.secondImage != null -> R.layout.item_moment_result2
            else -> R.layout.item_moment_result
        }
        else -> R.layout.item_moment_result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // setVariable ignores a variable the layout does not declare, so a layout may leave out
        // position or handler.
        holder.binding.setVariable(BR.data, getItem(position)?.data)
        holder.binding.setVariable(BR.position, position)
        holder.binding.setVariable(BR.handler, footerAdapter)
        // Binds now rather than on the next frame, so the row is measured with its content in
        // place.
        holder.binding.executePendingBindings()
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private class DiffCallback<E : Any> : DiffUtil.ItemCallback<ListItem<E>>() {
        /**
         * Identity is by data, contents by the whole list item, so an item whose wrapper changed
         * but whose data is equal rebinds in place.
         */
        override fun areItemsTheSame(oldItem: ListItem<E>, newItem: ListItem<E>) = oldItem.data == newItem.data

        override fun areContentsTheSame(oldItem: ListItem<E>, newItem: ListItem<E>) = oldItem == newItem
    }
}
