/*
 * Binds a list of comment items to view holders chosen by each item's view type, and registers the
 * comment menu on each bound holder's content view. Items are diffed by equality. Full binds go
 * through convert. Partial binds with a "like" payload refresh only the like state, read from the
 * handler's current comment, and notifyChangedItems is what sends those payloads. Menu
 * registration and like refreshes both read the comment from the handler, so neither happens when
 * it returns null.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil

/**
 * Adapter for comment lists.
 */
class CommentListAdapter(
    private val threadsCommentMenuManager: CommentMenuManager,
    private val handler: CommentActionHandler
) : BaseContentAdapter<BaseCommentItem, BeanBindingViewHolder<*>>(0) {

    /**
     * Delegated property handed only to footer holders in createHolder.
     */
    private val commentJob by lazyJob()

    init {
        // Registers ItemDiffCallback as the adapter's rule for comparing old and new items.
        setDiffCallback(ItemDiffCallback())
    }

    /**
     * Binds a holder for a partial update; a "like" payload only refreshes the like state.
     */
    override fun bindPayloads(holder: BeanBindingViewHolder<*>, item: BaseCommentItem, payloads: List<Any>) {
        // The menu is registered on every partial bind, not only on the "like" path.
        bindContent(holder)
        if (payloads.isNotEmpty()) {
            // Only the first payload is examined; any value other than "like" leaves the holder
            // unchanged.
            when (payloads[0]) {
                "like" -> {
                    // Each holder type shows likes differently: the user row only toggles the
                    // activated background, the footer only updates the count text, and the action
                    // row does both.
                    if (holder is CommentUserViewHolder) {
                        holder.binding?.let { binding ->
                            handler.getComment()?.let { comment ->
                                binding.userLikeBg.isActivated = comment.isLiked
                            }
                        }
                    } else if (holder is CommentFooterViewHolder) {
                        // The count text is left unchanged when the comment has no activity
                        // counts.
                        holder.binding?.let { binding ->
                            handler.getComment()?.let { comment ->
                                comment.activityCount?.let { count ->
                                    binding.likeCount.text = ActivityUtils.getLikeCountText(count.likeCount)
                                }
                            }
                        }
                    } else if (holder is CommentActionViewHolder) {
                        holder.binding?.let { binding ->
                            handler.getComment()?.let { comment ->
                                binding.commentLayout.userLikeCommentBg.isActivated = comment.isLiked
                                // A null like count goes straight to the formatter here, while the
                                // footer branch skips it.
                                binding.commentLayout.userLikeCommentCount.text =
                                    ActivityUtils.getLikeCountText(comment.activityCount?.likeCount)
                            }
                        }
                    }
                }
                else -> {}
            }
        } else {
            // An empty payload list means a full rebind through the base class.
            super.bindPayloads(holder, item, payloads)
        }
    }

    /**
     * Returns the reply items of the list.
     */
    fun getCommentItems(): List<BaseCommentItem> {
        // Only CommentReplyItem instances are kept, so header, footer and AI assist items are
        // excluded.
        return data.filterIsInstance<CommentReplyItem>()
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BeanBindingViewHolder<*> {
        // Matches the item's view type against each holder's VIEW_TYPE; an unmatched type gets
        // UnknownViewHolder instead of failing.
        return when (viewType) {
            CommentUserViewHolder.VIEW_TYPE -> CommentUserViewHolder(parent, handler)
            CommentTextViewHolder.VIEW_TYPE -> CommentTextViewHolder(parent, handler)
            CommentImageViewHolder.VIEW_TYPE -> CommentImageViewHolder(parent, handler)
            CommentVideoViewHolder.VIEW_TYPE -> CommentVideoViewHolder(parent, handler)
            CommentEmptyViewHolder.VIEW_TYPE -> CommentEmptyViewHolder(parent, handler)
            CommentFooterViewHolder.VIEW_TYPE -> CommentFooterViewHolder(parent, commentJob, handler)
            CommentLoadingViewHolder.VIEW_TYPE -> CommentLoadingViewHolder(parent, handler)
            CommentActionViewHolder.VIEW_TYPE -> CommentActionViewHolder(parent, handler)
            else -> UnknownViewHolder(parent, handler)
        }
    }

    override fun convert(holder: BeanBindingViewHolder<*>, item: BaseCommentItem) {
        // Binds the item first, then registers the menu on the holder's content view.
        holder.bind(item)
        bindContent(holder)
    }

    private fun bindContent(holder: BeanBindingViewHolder<*>) {
        val item = handler.getComment() ?: return
        // Picks the view the menu is registered on by binding type; any other binding, including
        // null, falls back to the whole item view.
        when (val binding = holder.binding) {
            is CommentContentBinding -> threadsCommentMenuManager.registerCommentMenu(binding.commentContent, item)
            is CommentImageBinding -> threadsCommentMenuManager.registerCommentMenu(binding.image, item)
            is CommentActionBinding -> threadsCommentMenuManager.registerCommentMenu(binding.commentLayout.commentContent, item)
            else -> threadsCommentMenuManager.registerCommentMenu(holder.itemView, item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This is the value createHolder switches on.
        return getItem(position).viewType
    }

    /**
     * Notifies the header and AI assist items with a "like" payload and the footer item in full.
     */
    fun notifyChangedItems() {
        // Only the first match of each type is notified; with data [header, reply, footer], the
        // header at 0 gets "like" and the footer at 2 a change with no payload.
        var pair = data.asSequence().mapIndexed() { id, item -> item to id }.firstOrNull { it.first is CommentHeaderItem }
        if (pair != null) {
            notifyItemChanged(pair.second, "like")
        }

        // Notified with no payload, so the footer does not take the like-only path.
        pair = data.asSequence().mapIndexed() { id, item -> item to id }.firstOrNull { it.first is CommentFooterItem }
        if (pair != null) {
            notifyItemChanged(pair.second)
        }

        // Each lookup scans the list again from the start, reusing pair.
        pair = data.asSequence().mapIndexed() { id, item -> item to id }.firstOrNull { it.first is AiAssistCommentItem }
        if (pair != null) {
            notifyItemChanged(pair.second, "like")
        }
    }

    /**
     * Compares items by equality.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<BaseCommentItem>() {
        override fun areItemsTheSame(oldItem: BaseCommentItem, newItem: BaseCommentItem): Boolean {
            // Identity also uses ==, so an item whose equality changes is diffed as a removal plus
            // an insertion, not as a content change.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BaseCommentItem, newItem: BaseCommentItem): Boolean {
            return oldItem == newItem
        }
    }
}
