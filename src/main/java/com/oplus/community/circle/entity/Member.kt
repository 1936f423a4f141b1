package com.oplus.community.circle.entity

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.entity.UserDecoration
import com.oplus.community.common.entity.UserInfo

/**
 * A member of a circle: the user and the role they have there.
 *
 * @property nickname The member's nickname.
 * @property identityType The member's role in the circle: 1 founder, 5 administrator (assistant), 4 member.
 * @property joinTime When the member joined, in milliseconds.
 */
data class Member(
    @SerializedName(value = "uid", alternate = ["userId", "id"])
    private val uid: Long,
    @SerializedName(value = "nickname", alternate = ["username"])
    val nickname: String? = null,
    @SerializedName("avatar")
    private val avatarUrl: String? = null,
    @SerializedName("identityType")
    val identityType: Int = 4,
    @SerializedName("joinTime")
    val joinTime: Long = 0,
    @SerializedName("iconLink")
    private val iconLink: String? = null,
    @SerializedName("dressInfo")
    private val decoration: UserDecoration? = null,
) : LiteUser, com.dalreren.perftest.DiffItem {

    /** Managers show in the manager row, everyone else in the plain one. */
    override val viewType: Int
        get() = if (isManager) com.oplus.community.circle.R.layout.layout_member_manager else com.oplus.community.circle.R.layout.layout_member_everyman

    override fun getId(): Long = uid

    override fun getAvatar(): UserInfo.Avatar = UserInfo.Avatar(avatarUrl)

    override fun getUserDecoration(): UserDecoration? = decoration

    override fun getIconUrl(): String = iconLink.orEmpty()

    fun isFounder(): Boolean = identityType == 1

    fun isAdministrator(): Boolean = identityType == 5

    fun isCivilian(): Boolean = identityType == 4

    /** Founders and administrators manage the circle. */
    val isManager: Boolean
        get() = isFounder() || isAdministrator()
}
