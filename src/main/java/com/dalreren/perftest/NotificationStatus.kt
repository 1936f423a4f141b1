package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The status of the article or comment a notification names, by its server code (the ordinal):
 * 0 normal, 1 pending review, 2 rejected, 3 deleted.
 */
enum class NotificationStatus {
    NORMAL,
    PENDING,
    REJECTED,
    DELETED,
}

/**
 * The name the notifications list gives the statuses of the comments it opens.
 */
typealias CommentStatus = NotificationStatus

/**
 * The call form the notifications list uses for [CircleArticle.isStatusPending].
 */
fun CircleArticle.isStatusPending(): Boolean = isStatusPending
