/*
 * Factory-built comment item that reports PollOptionFooterViewHolder.layoutRes as its view type,
 * since the private constructor allows creation only through create.
 */
package com.dalreren.perftest

class ItemCard private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun getViewType(): Int = PollOptionFooterViewHolder.layoutRes

    companion object Factory {
        fun create(item: ItemContent): ItemCard = ItemCard(item)
    }
}
