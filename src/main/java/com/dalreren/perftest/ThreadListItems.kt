package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The list helpers of the thread feeds ([CirclesBaseViewModel]): rows are [ListItem]s whose data
 * is a [CircleArticle] (or an empty-state marker).
 */

/**
 * Removes the rows [predicate] matches from [threadList]; [refreshTemporaryList] runs when one was
 * removed.
 */
fun RecyclerViewUtils.remove(
    threadList: MutableList<ListItem<*>>,
    predicate: (ListItem<*>) -> Boolean,
    refreshTemporaryList: (() -> Unit)?,
) {
    if (threadList.removeAll(predicate)) {
        refreshTemporaryList?.invoke()
    }
}

/**
 * Turns the like of [article] over at once (state and count) and returns the request for the
 * server. When the server refuses it, the article is turned back; [onResult] then gets the state
 * the article ended in and the request.
 */
fun RecyclerViewUtils.toggleLike(
    article: CircleArticle,
    onResult: (liked: Boolean, dto: CommentLikeDto) -> Unit,
): CommentLikeDto {
    val liked = !article.like
    article.isPraised = liked
    article.changeLikeCount(liked)
    return CommentLikeDto(article.id, null, liked, article.circleId) { failed, dto ->
        if (failed) {
            article.isPraised = !liked
            article.changeLikeCount(!liked)
        }
        onResult(article.like, dto)
    }
}

/**
 * Writes the like state of [article] into the row of [threadList] that shows the same thread.
 */
fun RecyclerViewUtils.updateLikeState(
    threadList: List<ListItem<*>>,
    article: CircleArticle,
    dto: CommentLikeDto,
) {
    threadList.mapNotNull { it.data as? CircleArticle }
        .filter { it.id == dto.threadId && it !== article }
        .forEach {
            it.isPraised = article.like
            it.threadStat = article.threadStat
        }
}

/**
 * Takes the rows out of [threadList] and returns them, so that the caller can put the list back
 * together with the next page.
 */
fun RecyclerViewUtils.copyItems(threadList: MutableList<ListItem<*>>): List<ListItem<*>> =
    threadList.toList().also { threadList.clear() }

/**
 * Keeps one row per thread: a thread that comes again on a later page replaces its earlier row
 * in place (the feed moves while it is paged).
 */
fun RecyclerViewUtils.replaceItems(items: List<ListItem<*>>): List<ListItem<*>> =
    items.withIndex()
        .associateBy({ (index, item) -> (item.data as? CircleArticle)?.id ?: -1L - index }, { it.value })
        .values.toList()
