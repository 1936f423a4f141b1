/*
 * Holds one community user's profile as read from JSON through Gson field names, and moves it
 * between Android components as a Parcelable. Display helpers build text and URLs from the raw
 * fields: resized avatar links, an icon URL with a fallback, a title, and a "joined" phrase whose
 * unit depends on the network environment. The parcel constructor and writeToParcel must keep the
 * same field order and the same null flags. The follow state is built lazily from the relation
 * code and cached in a field that is left out of serialization.
 */
package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.buildResizedImageUrl
import com.oplus.community.resources.R
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Represents user information and its optional attributes.
 */
data class UserInfo(
    @SerializedName(value = "uid")
    private val id: Long,
    @SerializedName(value = "nickname", alternate = ["username"])
    var nickname: String? = null,
    @SerializedName(value = "ssoid")
    var ssoId: Long? = 0,
    @SerializedName(value = "avatar")
    private var avatar: String? = null,
    @SerializedName(value = "nicknameMaxChanged")
    var maxRenameCount: Int = 0,
    @SerializedName(value = "signature")
    var signature: String? = null,
    @SerializedName(value = "userIconVO")
    var userIcon: IconVo? = null,
    @SerializedName(value = "userTagVO")
    var userTag: UserTagVO? = null,
    @SerializedName(value = "status")
    var status: Int = 1,
    @SerializedName(value = "ctime")
    var createTime: Long = 0,
    @SerializedName(value = "lastActiveTime")
    var lastActiveTime: Long = 0,
    @SerializedName(value = "relation")
    var relation: Int? = null,
    @SerializedName(value = "perms")
    var permission: Long = 0,
    @SerializedName(value = "userStatVO")
    var userStatistics: UserStatistics? = null,
    @SerializedName(value = "userLabels")
    var userLabels: List<LabelVO>? = null,
    @SerializedName(value = "tag")
    var tag: String? = null,
    @SerializedName(value = "medalIcon")
    var medalIcon: String? = null,
    @SerializedName(value = "identityType")
    var identityType: Int = -1,
    @SerializedName(value = "iconLink")
    var identityIcon: String? = null,
    @SerializedName(value = "joinTime")
    var joinTime: Long? = 0,
    @SerializedName(value = "normalLevelVO")
    var normalLevel: UserLevel? = null,
    @SerializedName(value = "creatorLevelVO")
    var creatorLevel: UserLevel? = null,
    @SerializedName(value = "dressInfo")
    private val userDecoration: UserDecoration? = null,
) : LiteUser,
    Parcelable {
    // Declared in the body, so it is not part of the data-class constructor, copy or components.
    // It is also absent from the parcel and from the hand-written equals and hashCode, while Gson
    // can still fill it through its annotation.
    @SerializedName(value = "blackRelation")
    var blackRelation: Int = 0

    // Kotlin's @Transient marks the JVM field transient, so Gson skips it by default. It is also
    // never parceled, so it acts only as an in-memory cache for getRelationInfo.
    @Transient private var relationInfo: FollowState? = null

    override fun getId(): Long = id

    override fun getUserDecoration(): UserDecoration? = userDecoration

    /**
     * The raw avatar `URL`.
     */
    val avatarUrl: String?
        get() = avatar

    /**
     * Returns the user icon's URL, falling back to the identity icon, or an empty string if neither exists.
     */
    override fun getIconUrl(): String {
        // The user icon wins whenever it is non-null. Only when it is absent does the identity
        // icon apply, and a null identity icon yields "" rather than null.
        return userIcon?.getUrl() ?: identityIcon.orEmpty()
    }

    fun isCurrentUser(): Boolean {
        return isSelf()
    }

    fun getNicknameOrEmpty(): String = nickname.orEmpty()

    /** The property form of [getNicknameOrEmpty]. */
    val nicknameOrEmpty: String
        // The JVM name is changed because the default getter would be getNicknameOrEmpty(), which
        // clashes with the function of that name declared above.
        @JvmName("nicknameOrEmptyValue") get() = nickname.orEmpty()

    /**
     * Returns the [Avatar] wrapping this user's avatar `URL`.
     */
    override fun getAvatar(): Avatar = Avatar(avatar)

    // Null and "" both count as empty; a signature of only spaces does not.
    fun isSignatureEmpty(): Boolean = signature.isNullOrEmpty()

    fun isSelf(): Boolean = LiteUser.isSelf(this)

    // True only when a tag exists and its name is neither null nor "".
    fun hasUserTag(): Boolean = userTag?.getName().isNullOrEmpty().not()

    // Returns null, not an empty list, when no labels were received; an empty label list maps to
    // an empty list.
    fun getLabelNames(): List<String>? = userLabels?.map { it.getName() }

    /**
     * Returns the identity title when [useIdentity] is set and the user has one, otherwise the tag.
     */
    fun getTitle(useIdentity: Boolean): String? {
        // Identity types 1 and 2 map to fixed localized strings, read from the app context at call
        // time. Any other type, or useIdentity false, falls through to the raw tag, which may be
        // null.
        return if (useIdentity && identityType == 1) {
            AppComponent.instance.context.getString(R.string.nova_community_title_name_founder)
        } else if (useIdentity && identityType == 2) {
            AppComponent.instance.context.getString(R.string.nova_community_title_name_assistant)
        } else {
            tag
        }
    }

    fun hasTitle(useIdentity: Boolean): Boolean {
        // Blank titles count as none, so a tag of spaces gives false even though getTitle returns
        // it.
        return getTitle(useIdentity).isNullOrBlank().not()
    }

    /**
     * Wraps an avatar picture url.
     *
     * @property url The original url of the picture.
     */
    data class Avatar(
        private val url: String?,
    ) {
        /**
         * Returns the original url of the picture, or "null" if there is none.
         */
        fun getUrl(): String {
            // Kotlin's toString on a null String gives the text "null", so callers get a non-empty
            // string even with no avatar.
            return url.toString()
        }

        /**
         * The url resized to 96dp, or the original url for GIFs.
         */
        val largeUrl: String get() {
            // Null or empty URLs short-circuit to "", so the resize helper is never handed an
            // empty URL.
            if (url.isNullOrEmpty()) {
                return ""
            }
            // GIF URLs are returned unchanged and never resized. The check is case-sensitive, so
            // ".GIF" goes on to resizing.
            if (url.endsWith(".gif")) {
                return url
            }
            // Converts 96dp to pixels; for example, density 2.75 gives 96 × 2.75 = 264, so a
            // 264×264 image is requested.
            val width: Int = (96f * density).roundToInt()
            val height: Int = (96f * density).roundToInt()
            // If the helper returns null, the original URL is used, so this getter never returns
            // null.
            return url.buildResizedImageUrl(width, height) ?: url
        }

        /**
         * The url resized to 48dp, or the original url for GIFs.
         */
        val smallUrl: String get() {
            if (url.isNullOrEmpty()) {
                return ""
            }
            if (url.endsWith(".gif")) {
                return url
            }
            // Same conversion at 48dp; density 2.75 gives 132 px per side.
            val width: Int = (48f * density).roundToInt()
            val height: Int = (48f * density).roundToInt()
            return url.buildResizedImageUrl(width, height) ?: url
        }

        /**
         * Density is read once, when Avatar's companion first initializes, so AppComponent's
         * context must exist by then. Later display-metric changes are not picked up.
         */
        companion object {
            private val density: Float =
                AppComponent.instance.context.resources.displayMetrics.density
        }
    }

    // The elapsed time comes from this instance's fields, while the userInfo argument only chooses
    // between the self and other-user plural resources.
    fun getJoinedTimeText(userInfo: UserInfo): String {
        return if (NetworkEnvironment.isOverseasEnabled()) {
            joinedDaysText(userInfo)
        } else {
            joinedYearsText(userInfo)
        }
    }

    private fun joinedDaysText(userInfo: UserInfo): String {
        // A non-null, non-zero joinTime is used directly as the elapsed milliseconds. Otherwise
        // the elapsed time since createTime is used; with createTime 0 this becomes the full
        // current epoch time.
        val openIdTime: Long = joinTime.takeIf { it != null && it != 0L } ?: (System.currentTimeMillis() - createTime)
        // Rounds down to whole days; for example, 200,000,000 ms / 86,400,000 = 2.31, which gives
        // 2. The count is passed twice, once to choose the plural form and once as the format
        // argument.
        val days: Int = floor(openIdTime.toDouble() / DateUtils.DAY_IN_MILLIS).toInt()
        return AppComponent.instance.context.resources.getQuantityString(
            if (userInfo.isSelf()) {
                R.plurals.nova_community_user_joined_time_flag
            } else {
                R.plurals.nova_community_other_user_joined_time_flag
            },
            days,
            days,
        )
    }

    private fun joinedYearsText(userInfo: UserInfo): String {
        // Derives the elapsed time the same way as joinedDaysText.
        val time: Long = joinTime.takeIf { it != null && it != 0L } ?: (System.currentTimeMillis() - createTime)
        // Anything under 365 days gets a fixed "less than one year" string instead of a plural
        // count of zero.
        if (time < 365 * DateUtils.DAY_IN_MILLIS) {
            return AppComponent.instance.context.getString(R.string.nova_community_user_joined_less_one_years_flag)
        }
        // Years are counted as 365-day blocks and rounded down, so 800 days gives 800 / 365 =
        // 2.19, which gives 2. DAY_IN_MILLIS is a Long, so the product does not overflow Int.
        val years: Int = floor(time.toDouble() / (365 * DateUtils.DAY_IN_MILLIS)).toInt()
        return AppComponent.instance.context.resources.getQuantityString(
                if (userInfo.isSelf()) {
                    R.plurals.nova_community_user_joined_time_flag
                } else {
                    R.plurals.nova_community_other_user_joined_time_flag
                },
                years,
                years,
            )
    }

    // Reads values in exactly the order writeToParcel writes them. Each nullable value is preceded
    // by an int flag, where 0 means null and anything else means a value follows. identityType is
    // not in the parcel, so a restored instance always gets -1.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else IconVo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UserTagVO.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else UserStatistics.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<LabelVO>().apply {
                // The element count is read first, then that many labels, mirroring the
                // size-then-items write below.
                repeat(parcel.readInt()) {
                    add(LabelVO.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        -1,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else UserLevel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UserLevel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UserDecoration.CREATOR.createFromParcel(parcel),
    )

    // Any field added, removed or reordered here must change the parcel constructor the same way,
    // or every later read will be misaligned.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeLong(id)
        parcel.writeString(nickname)
        // A 0/1 flag comes before each nullable value so the reader knows whether the value itself
        // follows.
        if (ssoId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(ssoId!!)
        }
        parcel.writeString(avatar)
        parcel.writeInt(maxRenameCount)
        parcel.writeString(signature)
        if (userIcon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userIcon?.writeToParcel(parcel, flags)
        }
        if (userTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userTag?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(status)
        parcel.writeLong(createTime)
        parcel.writeLong(lastActiveTime)
        if (relation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relation!!)
        }
        parcel.writeLong(permission)
        if (userStatistics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userStatistics?.writeToParcel(parcel, flags)
        }
        if (userLabels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the list size before the items so the reader knows how many labels to build.
            parcel.writeInt(userLabels!!.size)
            userLabels!!.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(tag)
        parcel.writeString(medalIcon)
        // identityType is skipped between medalIcon and identityIcon; the constructor supplies -1
        // in that slot instead of reading.
        parcel.writeString(identityIcon)
        if (joinTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(joinTime!!)
        }
        if (normalLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            normalLevel?.writeToParcel(parcel, flags)
        }
        if (creatorLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creatorLevel?.writeToParcel(parcel, flags)
        }
        if (userDecoration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userDecoration?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UserInfo(id=$id, _nickname=$nickname, ssoId=$ssoId, _avatar=$avatar, maxRenameCount=$maxRenameCount, signature=$signature, userIcon=$userIcon, userTag=$userTag, status=$status, createTime=$createTime, lastActiveTime=$lastActiveTime, relation=$relation, permission=$permission, userStatVO=$userStatistics, userLabels=$userLabels, tag=$tag, medalIcon=$medalIcon, identityType=$identityType, identityIcon=$identityIcon, joinTime=$joinTime, normalLevel=$normalLevel, creatorLevel=$creatorLevel, userDecoration=$userDecoration)"
    }

    // Compares every constructor field one by one; blackRelation and the cached relation info are
    // not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo) return false

        if (id != other.id) return false
        if (nickname != other.nickname) return false
        if (ssoId != other.ssoId) return false
        if (avatar != other.avatar) return false
        if (maxRenameCount != other.maxRenameCount) return false
        if (signature != other.signature) return false
        if (userIcon != other.userIcon) return false
        if (userTag != other.userTag) return false
        if (status != other.status) return false
        if (createTime != other.createTime) return false
        if (lastActiveTime != other.lastActiveTime) return false
        if (relation != other.relation) return false
        if (permission != other.permission) return false
        if (userStatistics != other.userStatistics) return false
        if (userLabels != other.userLabels) return false
        if (tag != other.tag) return false
        if (medalIcon != other.medalIcon) return false
        if (identityType != other.identityType) return false
        if (identityIcon != other.identityIcon) return false
        if (joinTime != other.joinTime) return false
        if (normalLevel != other.normalLevel) return false
        if (creatorLevel != other.creatorLevel) return false
        if (userDecoration != other.userDecoration) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 scheme over the same fields equals compares. Kotlin's
        // hashCode on a null nullable value returns 0, so null fields need no special handling.
        var result = id.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + ssoId.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + maxRenameCount.hashCode()
        result = 31 * result + signature.hashCode()
        result = 31 * result + userIcon.hashCode()
        result = 31 * result + userTag.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + lastActiveTime.hashCode()
        result = 31 * result + relation.hashCode()
        result = 31 * result + permission.hashCode()
        result = 31 * result + userStatistics.hashCode()
        result = 31 * result + userLabels.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + medalIcon.hashCode()
        result = 31 * result + identityType.hashCode()
        result = 31 * result + identityIcon.hashCode()
        result = 31 * result + joinTime.hashCode()
        result = 31 * result + normalLevel.hashCode()
        result = 31 * result + creatorLevel.hashCode()
        result = 31 * result + userDecoration.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<UserInfo> {
                override fun createFromParcel(parcel: Parcel): UserInfo {
                    return UserInfo(parcel)
                }

                override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
            }
    }

    // Built on first call from the relation code, with null treated as 0, then cached. Later
    // changes to relation are not reflected once the cache is filled.
    fun getRelationInfo(): FollowState =
        relationInfo ?: FollowState.create2(getId(), stateForRelation(relation ?: 0)).also {
            relationInfo = it
        }

    /**
     * The primary fields of a [UserInfo].
     */
    data class Primary(
        val id: Long,
        val nickname: String,
        val avatar: String,
        val signature: String?,
        val userLabels: List<LabelVO>?,
    ) {
        companion object {
            /**
             * Copies the identity and display fields, turning a null nickname or avatar into "".
             * Signature and labels keep their nulls.
             */
            fun from(userInfo: UserInfo): Primary =
                Primary(
                    userInfo.getId(),
                    userInfo.getNicknameOrEmpty(),
                    userInfo.avatarUrl ?: "",
                    userInfo.signature,
                    userInfo.userLabels,
                )
        }
    }
}
