package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The forms the topic detail screen gives the thread-feed helpers (ThreadListItems.kt and
 * [CommentItemFactory]).
 */

/** [RecyclerViewUtils.remove] on this list. */
fun MutableList<ListItem<*>>.removeItems(block: (ListItem<*>) -> Boolean, updateUi: (() -> Unit)?) =
    RecyclerViewUtils.remove(this, block, updateUi)

/** [RecyclerViewUtils.copyItems]: takes the rows out of this list and returns them. */
fun MutableList<ListItem<*>>.trailingItems(): List<ListItem<*>> = RecyclerViewUtils.copyItems(this)

/** [RecyclerViewUtils.replaceItems]: one row per thread. */
fun List<ListItem<*>>.prepareItems(): List<ListItem<*>> = RecyclerViewUtils.replaceItems(this)

/** [RecyclerViewUtils.updateLikeState] on this list. */
fun List<ListItem<*>>.updateLikeState(article: CircleArticle, dto: CommentLikeDto) =
    RecyclerViewUtils.updateLikeState(this, article, dto)

/** [RecyclerViewUtils.toggleLike] of this article. */
fun CircleArticle.toLikeDto(onResult: (liked: Boolean, dto: CommentLikeDto) -> Unit): CommentLikeDto =
    RecyclerViewUtils.toggleLike(this, onResult)

/**
 * The rows of this page ([CommentItemFactory.toListItems]), its threads marked as shown outside
 * the explore feed ([isExplore]) and with their campaign ([isCampaigning]).
 */
fun CommonListData<CircleArticle>.toListItems(isExplore: Boolean, isCampaigning: Boolean): List<ListItem<*>> {
    list.forEach {
        it.isExplore = isExplore
        it.isCampaigning = isCampaigning
    }
    return CommentItemFactory.toListItems(this)
}
