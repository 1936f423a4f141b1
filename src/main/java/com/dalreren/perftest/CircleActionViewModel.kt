package com.dalreren.perftest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Joining and leaving a circle from the circle page, the circle lists and an article: each call
 * sends the request and hands its result to the caller on the main thread.
 */
class CircleActionViewModel(private val repository: CommentRepository) : ViewModel() {

    /**
     * Joins circle [circleId]; a private circle takes it as an application, which the result does
     * not tell apart (the circle's state does, once reloaded).
     */
    fun joinCircle(circleId: Long, onResult: (Result<Boolean>) -> Unit) {
        viewModelScope.launch { onResult(repository.joinCircle(circleId)) }
    }

    /** Applies to join circle [circleId] with [reason]. */
    fun requestToJoin(circleId: Long, reason: String, onResult: (Result<Boolean>) -> Unit) {
        viewModelScope.launch { onResult(repository.requestToJoinCircle(circleId, reason)) }
    }

    fun quitCircle(circleId: Long, onResult: (Result<Boolean>) -> Unit) = quit(circleId, {}, onResult)

    /**
     * Leaves circle [circleId]: [onStart] runs before the request is sent.
     */
    fun quit(circleId: Long, onStart: () -> Unit, onResult: (Result<Boolean>) -> Unit) {
        onStart()
        viewModelScope.launch { onResult(repository.leaveFromTheCircle(circleId)) }
    }
}

/** The name the article screen gives [CircleActionViewModel]. */
typealias JoinCircleViewModel = CircleActionViewModel
