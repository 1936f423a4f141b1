package com.dalreren.perftest

import com.oplus.community.common.entity.ContentType

/**
 * What was removed: a thread, a comment or a reply, and how the removed comment is shown after
 * (the server may keep it in the list with a new text and status).
 *
 * @property contentType The kind removed ([ContentType.type]: 1 thread, 2 comment, 3 reply).
 * @property isTop Whether the removal succeeded at the top level (the item itself was removed).
 * @property commentId The comment or reply removed, or null.
 * @property content The removed comment's text as the server now shows it, or null.
 * @property status The removed comment's status as the server now has it.
 * @property articleId The thread removed, or null.
 */
data class RemoveArticleData(
    val contentType: Int,
    val isTop: Boolean,
    val commentId: Long? = null,
    val content: String? = null,
    val status: Int = 0,
    val articleId: Long? = null,
) {
    /** A removed thread of kind [contentType] with the id [articleId]. */
    constructor(contentType: ContentType, isTop: Boolean, articleId: Long?) :
        this(contentType = contentType.type, isTop = isTop, articleId = articleId)
}
