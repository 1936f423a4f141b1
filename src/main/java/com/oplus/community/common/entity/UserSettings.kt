package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's settings kept on the server: which interactions notify them, and whether
 * their posts show the device they were written on.
 *
 * @property showModel Whether the user's posts show the device model.
 * @property isLikeEnabled Whether likes notify the user.
 * @property isCommentEnabled Whether comments notify the user.
 * @property isReplyEnabled Whether replies notify the user.
 * @property isMentionEnabled Whether mentions notify the user.
 * @property isFollowEnabled Whether new followers notify the user.
 * @property isMessageEnabled Whether private messages notify the user.
 */
data class UserSettings(
    @SerializedName("showModel")
    var showModel: Boolean = true,
    @SerializedName("likeSwitch")
    var isLikeEnabled: Boolean = true,
    @SerializedName("commentSwitch")
    var isCommentEnabled: Boolean = true,
    @SerializedName("replySwitch")
    var isReplyEnabled: Boolean = true,
    @SerializedName("mentionSwitch")
    var isMentionEnabled: Boolean = true,
    @SerializedName("followSwitch")
    var isFollowEnabled: Boolean = true,
    @SerializedName("messageSwitch")
    var isMessageEnabled: Boolean = true,
) {
    /**
     * [showModel] as the device info names it: whether the device's market name is shown.
     */
    val showMarketName: Boolean
        get() = showModel
}
