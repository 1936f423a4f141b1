package com.dalreren.perftest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Carries the likes of a screen to the server. The screen shows the new state at once and puts
 * the [CommentLikeDto] on its flow; the collector started by [observe] sends it and hands the
 * answer to [CommentLikeDto.onResult] on the main thread, so that a refused like can be undone.
 */
object CommentLikeManager {

    /**
     * Sends every like put on [likeFlow] for as long as [scope] lives.
     */
    fun observe(
        scope: CoroutineScope,
        likeFlow: StateFlow<CommentLikeDto?>,
        repository: CommonRepository,
    ) {
        scope.launch(Dispatchers.IO) {
            val pending = Channel<CommentLikeDto>(Channel.UNLIMITED)
            launch { for (likeDto in pending) send(likeDto, repository) }
            likeFlow.filterNotNull().collect { pending.trySend(it) }
        }
    }

    /** The same as [observe]. */
    fun observeLikeRequests(
        scope: CoroutineScope,
        likeFlow: StateFlow<CommentLikeDto?>,
        repository: CommonRepository,
    ) = observe(scope, likeFlow, repository)

    /**
     * Puts [likeDto] on [likeFlow] for the collector of [observe].
     */
    fun requestLike(
        likeDto: CommentLikeDto,
        likeFlow: MutableStateFlow<CommentLikeDto?>,
        scope: CoroutineScope,
    ) {
        scope.launch { likeFlow.emit(likeDto) }
    }

    private suspend fun send(likeDto: CommentLikeDto, repository: CommonRepository) {
        val commentId = likeDto.commentId
        val result = when {
            commentId == null && likeDto.liked -> repository.likeArticle(likeDto.threadId)
            commentId == null -> repository.unlikeArticle(likeDto.threadId)
            likeDto.liked -> repository.likeComment(commentId, likeDto.threadId)
            else -> repository.unlikeComment(commentId, likeDto.threadId)
        }
        val failed = result !is Result.Success
        withContext(Dispatchers.Main) {
            likeDto.onResult?.invoke(failed, likeDto)
        }
    }
}
