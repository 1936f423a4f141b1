package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO

/**
 * A notification of another user's action: a like, comment, reply, mention or follow.
 *
 * @property id The id of the notification.
 * @property type What happened (a NotificationType code).
 * @property targetId The id of what it concerns (a thread, comment or user).
 * @property fromUser Who did it.
 * @property article The thread it concerns, if any.
 * @property comment The comment it concerns, if any.
 * @property replyComment The reply it concerns, if any.
 * @property createTime When it happened, in milliseconds.
 * @property read Whether the user has seen it.
 * @property link The link that opens what it concerns.
 */
data class SocialMessage(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("targetId")
    val targetId: Long = 0,
    @SerializedName(value = "fromUser", alternate = ["userInfo"])
    val fromUser: UserInfo? = null,
    @SerializedName(value = "article", alternate = ["thread"])
    val article: CircleArticle? = null,
    @SerializedName("comment")
    val comment: CommentDTO? = null,
    @SerializedName("replyComment")
    val replyComment: CommentDTO? = null,
    @SerializedName("ctime")
    val createTime: Long = 0,
    @SerializedName("read")
    var read: Boolean = false,
    @SerializedName("link")
    val link: String? = null,
) {
    /**
     * Who did it, as the follow rows read it (a follow always names its user).
     */
    val user: UserInfo get() = fromUser!!

    /**
     * The follow state of [user], which the follow rows' buttons show.
     */
    val followState: FollowState get() = user.relationInfo

    /**
     * The name the notifications list gives [replyComment].
     */
    val parentComment: CommentDTO? get() = replyComment
}

/**
 * The name the follow rows give [SocialMessage].
 */
typealias Message = SocialMessage
