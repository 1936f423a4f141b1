package com.dalreren.perftest

/**
 * The author of a cached comment or reply, stored flattened into the comments and replies rows
 * (author_id, avatar, nickname, iconLink, tag, medalIcon; with a prefix for the second author).
 */
data class UserProfile(
    val authorId: Long,
    val avatar: String,
    val nickname: String,
    val iconLink: String? = null,
    val tag: String? = null,
    val medalIcon: String? = null,
)
