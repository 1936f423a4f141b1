package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The short form of a user that lists, mentions and the block list carry. The mention history
 * stores it as one row of `mention_history`.
 *
 * @property id The user's id.
 * @property avatar The URL of the user's avatar.
 * @property name The user's nickname.
 * @property identityTag The URL of the identity flag shown on the avatar, if any.
 * @property decoration The user's avatar decoration, if any.
 * @property timestamp When the row was last refreshed from the server, in milliseconds.
 * @property ordinal When the user was last mentioned, in milliseconds; orders the history.
 */
data class SlimUserInfo(
    @SerializedName(value = "uid", alternate = ["id", "userId"])
    val id: Long,
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName(value = "nickname", alternate = ["name", "username"])
    val name: String = "",
    @SerializedName("iconLink")
    val identityTag: String? = null,
    @SerializedName("dressInfo")
    val decoration: UserDecoration? = null,
    val timestamp: Long = 0,
    val ordinal: Long = 0,
) : com.dalreren.perftest.InsertTextData, com.dalreren.perftest.DiffItem {
    /** Where the mention list got the user: 0 the followed users (and search), else the recent-mention history. */
    @Transient
    var isFollowed: Long = 0

    /** Mention lists show the user in layout_mention_item. */
    override val viewType: Int
        get() = com.oplus.community.circle.R.layout.layout_mention_item

    /** What a mention of the user puts into a text: "@" and the nickname. */
    override val text: CharSequence
        get() = "@$name"

    val avatarUrl: String
        get() = avatar

    val flagIconUrl: String?
        get() = identityTag

    /** The same as [name]. */
    val nickname: String
        get() = name

    /** The same as [name]. */
    val nickName: String
        get() = name

    /** The same as [identityTag]. */
    val role: String?
        get() = identityTag

    /** The same as [decoration]. */
    val medal: UserDecoration?
        get() = decoration

    /** When the user was last mentioned: the same as [ordinal]. */
    val lastMentionTime: Long
        get() = ordinal

    /** When the row was last refreshed: the same as [timestamp]. */
    val cacheTime: Long
        get() = timestamp

    /** A copy mentioned last at [lastMentionTime] (the [ordinal]). */
    fun copy(lastMentionTime: Long): SlimUserInfo = copy(ordinal = lastMentionTime)
}
