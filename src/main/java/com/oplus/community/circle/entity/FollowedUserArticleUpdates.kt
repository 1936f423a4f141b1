package com.oplus.community.circle.entity

import com.dalreren.perftest.FollowedPage
import com.google.gson.annotations.SerializedName
import com.oplus.community.model.entity.CircleArticle

/**
 * A page of new threads by the users the signed-in user follows.
 *
 * @property items The threads, newest first.
 * @property forwardKey The key to ask for newer threads with, null at the newest.
 * @property backwardKey The key to ask for older threads with, null at the oldest.
 */
data class FollowedUserArticleUpdates(
    @SerializedName(value = "items", alternate = ["list"])
    override val items: List<CircleArticle>? = null,
    @SerializedName("forwardKey")
    override val forwardKey: Long? = null,
    @SerializedName("backwardKey")
    override val backwardKey: Long? = null,
) : FollowedPage
