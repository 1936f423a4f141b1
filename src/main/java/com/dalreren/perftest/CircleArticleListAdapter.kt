/*
 * Binds feed items for a data-binding list adapter. Empty items go to bindEmptyItem. Other items
 * either get a long-press helper that opens the article menu or have long press cleared. Every
 * bind then tries to log a thread impression. loggedArticleIds is the state shared across binds,
 * and it keeps each article from being logged more than once while the adapter lives. The four
 * public update methods pass their arguments unchanged to submitItems, applyLikeEvent,
 * onCommentCountChanged and refreshLikeState.
 */
package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.model.entity.CircleArticle

class CircleArticleListAdapter(
    handler: CircleEventListener,
    lifecycleOwner: LifecycleOwner,
    private val checkMenuRequired: ((homeItemType: HomeItemType) -> Boolean)?,
    private val buildArticleMenu: ((data: CircleArticle, v: View, rawX: Int, rawY: Int) -> Unit)?
) : DataBindingAdapter(handler, lifecycleOwner) {

    /**
     * Holds the ids of articles already logged. Set.add returns false for a repeat id, so
     * rebinding an article does not log it again. Nothing here removes ids, so the set grows with
     * each distinct article bound.
     */
    private val loggedArticleIds = mutableSetOf<Long>()

    private fun openArticleMenu(
        item: ListItem<*>,
        anchorView: View?,
        rawX: Int,
        rawY: Int
    ) {
        // The item's data must be a CircleArticle, because this cast is unchecked.
        val article = item.data as CircleArticle
        // anchorView must be non-null here, or the non-null assertion throws.
        buildArticleMenu?.invoke(article, anchorView!!, rawX, rawY)
    }

    private fun logThreadImpression(
        tempItem: Any?,
        holder: BeanViewHolder<*>
    ) {
        (tempItem as? CircleArticle)?.takeIf { loggedArticleIds.add(it.id) }?.let { article ->
            val params = threadImpressionParams(article)
            // The topic parameter is added only when extractTopic returns a value.
            extractTopic(article)?.let { params.add("topic" to it) }
            // The logged position is the holder's absolute adapter position plus 2. For example,
            // the row at position 0 is logged as position 2.
            params.add("position" to (holder.absoluteAdapterPosition + 2))
            params.add("module" to "My Circle Feed")
            Analytics.logEvent("logEventThreadImpression", *params.toTypedArray())
        }
    }

    /** Shows [list]; [callback] runs once the list shows it. */
    fun submitList(list: List<ListItem<*>>, callback: Runnable?) = submitItems(list, callback)

    /** The same as [applyLikeEvent]. */
    fun updateLikeState(event: LikeChangeEvent) = applyLikeEvent(event)

    /** The same as [onCommentCountChanged]. */
    fun updateCommentCount(threadId: Long, count: Long) = onCommentCountChanged(threadId, count)

    /** The same as [refreshLikeState]: puts back the like state the server kept. */
    fun restoreLikeState(threadId: Long, liked: Boolean) = refreshLikeState(threadId, liked)

    /**
     * Binds the holder first, then sets or clears long press on its root, and logs the impression
     * last. Logging runs for every item type, including Empty, but logThreadImpression ignores
     * data that is not a CircleArticle.
     */
    override fun bindItem(holder: BeanViewHolder<*>, item: ListItem<*>) {
        holder.bind(item)

        // An Empty item takes this path only when its binding is an EmptyBinding. An Empty item
        // with any other binding falls through to the long-press branch.
        if (item.itemType == HomeItemType.Empty && holder.getBinding() is EmptyBinding) {
            bindEmptyItem(item, holder)
        } else {
            if (buildArticleMenu != null) {
                holder.getBinding()?.let {
                    // The menu is turned off only when checkMenuRequired returns false. A null
                    // item type, a null checker or a true result all leave it on, because null ==
                    // false is false.
                    if (item.itemType?.let { checkMenuRequired?.invoke(it) } == false) {
                        it.root.apply {
                            // Holders are reused, so long-press and touch listeners set in an
                            // earlier bind must be removed here.
                            setOnLongClickListener(null)
                            setOnTouchListener(null)
                            setLongClickable(false)
                        }
                    } else {
                        it.root.setLongClickable(true)
                        // A new helper is attached on every bind. It passes the view and the raw
                        // touch coordinates on to openArticleMenu.
                        ArticleLongPressHelper(it.root) { view, rawX, rawY ->
                            openArticleMenu(item, view, rawX, rawY)
                        }.attach()
                    }
                }
            } else {
                // With no menu builder at all, long press is cleared on every non-Empty item.
                holder.getBinding()?.let {
                    it.root.apply {
                        setOnLongClickListener(null)
                        setOnTouchListener(null)
                        setLongClickable(false)
                    }
                }
            }
        }

        // Logs the thread impression for analytics
        logThreadImpression(item.data, holder)

    }
}
