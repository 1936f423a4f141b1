package com.oplus.community.circle.entity

import com.dalreren.perftest.FollowedPage
import com.oplus.community.model.entity.CommentDTO as CommentData
import com.google.gson.annotations.SerializedName

/**
 * A page of new comments by the users the signed-in user follows.
 *
 * @property items The comments, newest first.
 * @property forwardKey The key to ask for newer comments with, null at the newest.
 * @property backwardKey The key to ask for older comments with, null at the oldest.
 */
data class FollowedUserCommentUpdates(
    @SerializedName(value = "items", alternate = ["list"])
    override val items: List<CommentData>? = null,
    @SerializedName("forwardKey")
    override val forwardKey: Long? = null,
    @SerializedName("backwardKey")
    override val backwardKey: Long? = null,
) : FollowedPage
