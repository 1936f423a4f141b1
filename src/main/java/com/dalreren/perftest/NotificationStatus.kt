package com.dalreren.perftest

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
