package com.dalreren.perftest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The name the topic detail screen gives [CommentLikeManager].
 */
typealias CommentLikeStateManager = CommentLikeManager

/** The same as [CommentLikeManager.observe]. */
fun CommentLikeManager.startCollecting(
    scope: CoroutineScope,
    likeFlow: StateFlow<CommentLikeDto?>,
    repository: CommonRepository,
) = observe(scope, likeFlow, repository)

/** The same as [CommentLikeManager.requestLike]. */
fun CommentLikeManager.sendLike(
    likeDto: CommentLikeDto,
    likeFlow: MutableStateFlow<CommentLikeDto?>,
    scope: CoroutineScope,
) = requestLike(likeDto, likeFlow, scope)
