package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The forms the profile's thread lists ([SimpleArticleViewModel]) give the thread-feed helpers of
 * [RecyclerViewUtils], [CommentItemFactory] and [CommentLikeManager].
 */

/** [CommentLikeManager] under the name the profile's lists use. */
typealias LikeStateManager = CommentLikeManager

/** The same as [CommentLikeManager.requestLike]. */
fun CommentLikeManager.update(
    likeDto: CommentLikeDto,
    likeFlow: MutableStateFlow<CommentLikeDto?>,
    scope: CoroutineScope,
) = requestLike(likeDto, likeFlow, scope)

/** The same as [RecyclerViewUtils.remove]. */
fun MutableList<ListItem<*>>.removeIf(predicate: (ListItem<*>) -> Boolean, onRemoved: (() -> Unit)?) =
    RecyclerViewUtils.remove(this, predicate, onRemoved)

/** The same as [RecyclerViewUtils.copyItems]. */
fun MutableList<ListItem<*>>.existingItems(): List<ListItem<*>> = RecyclerViewUtils.copyItems(this)

/** The same as [RecyclerViewUtils.replaceItems]. */
fun List<ListItem<*>>.newItems(): List<ListItem<*>> = RecyclerViewUtils.replaceItems(this)

/** The same as [CommentItemFactory.toListItems]. */
fun CommonListData<CircleArticle>.toListItems(): List<ListItem<*>> = CommentItemFactory.toListItems(this)

/** The same as [RecyclerViewUtils.toggleLike]. */
fun CircleArticle.updateLikeState(changed: (liked: Boolean, dto: CommentLikeDto) -> Unit): CommentLikeDto =
    RecyclerViewUtils.toggleLike(this, changed)

/** The same as [RecyclerViewUtils.updateLikeState]. */
fun List<ListItem<*>>.updateItemById(article: CircleArticle, dto: CommentLikeDto) =
    RecyclerViewUtils.updateLikeState(this, article, dto)
