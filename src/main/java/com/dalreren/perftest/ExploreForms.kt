package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The forms the explore feed ([ExploreViewModel]) gives the thread-feed helpers
 * (ThreadListItems.kt, [CommentItemFactory], [CommentLikeManager]).
 */

/** The name the explore feed gives its rows. */
typealias FeedItem<T> = ListItem<T>

/** The name the explore feed gives [CommentLikeManager]. */
typealias LikeStateHelper = CommentLikeManager

/** [CommentLikeManager.observe]. */
fun CommentLikeManager.collectLikeRequests(
    scope: CoroutineScope,
    likeFlow: StateFlow<CommentLikeDto?>,
    repository: CommonRepository,
) = observe(scope, likeFlow, repository)

/** [CommentLikeManager.requestLike]. */
fun CommentLikeManager.sendLikeRequest(
    likeDto: CommentLikeDto,
    likeFlow: MutableStateFlow<CommentLikeDto?>,
    scope: CoroutineScope,
) = requestLike(likeDto, likeFlow, scope)

/** [RecyclerViewUtils.remove] on this list. */
fun MutableList<ListItem<*>>.removeItemIf(block: (ListItem<*>) -> Boolean, updateUi: (() -> Unit)?) =
    RecyclerViewUtils.remove(this, block, updateUi)

/** [RecyclerViewUtils.copyItems]: takes the rows out of this list and returns them. */
fun MutableList<ListItem<*>>.feedItemsForMerge(): List<ListItem<*>> = RecyclerViewUtils.copyItems(this)

/** [RecyclerViewUtils.replaceItems]: one row per thread. */
fun List<ListItem<*>>.processFeedItems(): List<ListItem<*>> = RecyclerViewUtils.replaceItems(this)

/** The rows of these threads ([CommentItemFactory.toListItems]). */
fun List<CircleArticle>.toFeedItems(): List<ListItem<*>> = CommentItemFactory.toListItems(this)

/** [RecyclerViewUtils.updateLikeState] on this list. */
fun List<ListItem<*>>.applyLikeState(article: CircleArticle, dto: CommentLikeDto) =
    RecyclerViewUtils.updateLikeState(this, article, dto)

/** [RecyclerViewUtils.toggleLike] of this article. */
fun CircleArticle.createLikeDto(onResult: (liked: Boolean, dto: CommentLikeDto) -> Unit): CommentLikeDto =
    RecyclerViewUtils.toggleLike(this, onResult)
