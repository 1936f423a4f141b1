package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * How many unread notifications of each kind the signed-in user has.
 */
data class NewMessageCount(
    @SerializedName(value = "comment", alternate = ["commentCount"])
    var commentCount: Int = 0,
    @SerializedName(value = "like", alternate = ["likeCount"])
    var likeCount: Int = 0,
    @SerializedName(value = "chat", alternate = ["chatCount"])
    var chatCount: Int = 0,
    @SerializedName(value = "follow", alternate = ["followerCount"])
    var followerCount: Int = 0,
    @SerializedName("systemCount")
    var systemCount: Int = 0,
    @SerializedName("mentionCount")
    var mentionCount: Int = 0,
) {
    /**
     * Takes the counts given; a null count stays as it is.
     */
    fun update(comment: Int?, like: Int?, chat: Int?, follower: Int?, system: Int?) {
        comment?.let { commentCount = it }
        like?.let { likeCount = it }
        chat?.let { chatCount = it }
        follower?.let { followerCount = it }
        system?.let { systemCount = it }
    }

    val total: Int
        get() = commentCount + likeCount + chatCount + followerCount + systemCount + mentionCount
}
