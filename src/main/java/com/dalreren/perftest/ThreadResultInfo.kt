package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * What the server answers when a thread is posted or saved.
 *
 * @param threadId The thread's id (the draft's, for a draft).
 * @param status What happened to the thread: a [PublishStatus] ordinal.
 * @param draft Whether the thread was saved as a draft rather than posted.
 * @param recommendCircle Whether the thread went to a circle the app recommended (the user had
 * not joined it).
 */
class ThreadResultInfo(
    @SerializedName("threadId")
    private val threadId: Long = -1L,
    @SerializedName("status")
    private val status: Int = PublishStatus.POST_SUCCESS.ordinal,
    @SerializedName("draft")
    private val draft: Boolean = false,
    @SerializedName("recommendCircle")
    private val recommendCircle: Boolean = false,
) {
    fun getThreadId(): Long = threadId

    fun getStatus(): Int = status

    fun isDraft(): Boolean = draft

    fun isRecommendCircle(): Boolean = recommendCircle

    /** The status as a [PublishStatus], or null for a code the app does not know. */
    fun publishStatus(): PublishStatus? = PublishStatus.of(status)

    override fun equals(other: Any?): Boolean = other is ThreadResultInfo && other.threadId == threadId &&
        other.status == status && other.draft == draft && other.recommendCircle == recommendCircle

    override fun hashCode(): Int = threadId.hashCode() * 31 + status

    override fun toString(): String =
        "ThreadResultInfo(threadId=$threadId, status=$status, draft=$draft, recommendCircle=$recommendCircle)"
}
