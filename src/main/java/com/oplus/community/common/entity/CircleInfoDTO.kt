package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.AppComponent
import com.oplus.community.resources.R

/**
 * A data transfer object representing information for a specific circle.
 *
 * @param id The unique identifier of the circle.
 * @param name The name of the circle.
 * @param avatar The URL of the circle's avatar.
 * @param introduction The introduction or description of the circle.
 * @param coverUri The URL of the circle's cover image.
 * @param categoryId The ID of the category to which the circle belongs.
 * @param category The ID of the category of the circle.
 * @param type The type of the circle.
 * @param permissionType The type of permission associated with the circle.
 * @param identityType The type of identity the user has within the circle.
 * @param groupIds The list of group IDs associated with the circle.
 * @param cUid The user ID of the creator of the circle.
 * @param status The status of the circle.
 * @param cTime The creation time of the circle.
 * @param mTime The last modification time of the circle.
 * @param circleRules The rules associated with the circle.
 * @param num The circle number.
 * @param owner The owner of the circle represented by a [UserInfo] object.
 * @param memberCount The number of members in the circle.
 * @param members The list of users who are members of the circle.
 * @param threadCount The number of threads associated with the circle.
 * @param engagementCount The engagement count of the circle.
 * @param flairs The list of flairs associated with the circle.
 * @param selectFlair The selected flair for the circle.
 * @param order The order of the circle.
 * @param isChecked Whether the circle is selected.
 * @param isCustomCategory Whether the circle uses a custom category.
 * @param customCategoryName The name of the custom category.
 * @param profileHint The profile hint of the circle.
 * @param circleState The state of the circle.
 */
class CircleInfoDTO(
    id: Long = -1,
    @SerializedName(value = "name", alternate = ["circleName"])
    var name: String? = null,
    @SerializedName(value = "avatar", alternate = ["circleAvatar"])
    val avatar: String? = null,
    @SerializedName("introduce")
    val introduction: String? = null,
    @SerializedName("picture")
    val coverUri: String? = null,
    @SerializedName("categoryId")
    private val categoryId: Long = 0,
    @SerializedName("category")
    private val category: Long = -1,
    @SerializedName("type")
    val type: Int = -1,
    @SerializedName("permissionType")
    private val permissionType: Int = -1,
    @SerializedName(value = "identityType", alternate = ["viewUserIdentityType"])
    var identityType: Int = -1,
    @SerializedName("groupIds")
    private val groupIds: List<Long>? = null,
    @SerializedName("cuid")
    private val cUid: Long = 0,
    @SerializedName("status")
    private val status: String? = null,
    @SerializedName("ctime")
    private val cTime: Long = 0, // creation time
    @SerializedName("mtime")
    private val mTime: Long = 0, // modification time
    @SerializedName("circleRules")
    private val circleRules: String? = null,
    @SerializedName("num")
    val num: Int = 0,
    @SerializedName("circleOwner")
    val owner: UserInfo? = null,
    @SerializedName("userCount")
    val memberCount: Int = 0,
    @SerializedName("userCircleVOS")
    val members: List<UserInfo>? = null,
    @SerializedName("threadCount")
    val threadCount: Int = 0,
    @SerializedName("engagementCount")
    val engagementCount: Int = 0,
    @SerializedName(value = "circleTabItemList", alternate = ["circleTabItemVOS"])
    val flairs: List<Flair>? = null,
    @SerializedName("circleTabInfo")
    var selectFlair: Flair? = null,
    @SerializedName("order")
    private val order: Int = -1,
    var isChecked: Boolean = false,
    private val isCustomCategory: Boolean = false,
    val customCategoryName: String? = null,
    var profileHint: String? = null,
    var circleState: Int = -1,
) : BaseObservable(), Parcelable {

    // Gson fills this from either "id" or "circleId". The constructor parameter only supplies its
    // starting value.
    @SerializedName(value = "id", alternate = ["circleId"])
    private var circleId = id

    // Read-only from outside. Inside the class, only enterDraft changes the id, by resetting it to
    // 0.
    val id: Long
        get() = circleId

    private var cachedInfo: CachedInfo? = null

    private var flagOverride: Boolean? = null

    fun setFlagOverride(
        status: Boolean
    ) { flagOverride = status }

    /**
     * Returns the flag, computing it from the identity type on first access.
     */
    fun isAdminFlag(): Boolean {
        // The result is cached on the first call. Later changes to identityType, such as
        // markAsMember or markIdentityThree, do not update it unless setFlagOverride replaces it.
        if (flagOverride == null) {
            flagOverride = identityType == 5
        }
        return flagOverride!!
    }

    /**
     * Checks if the circle state is state six.
     * @return True if the circle state is state six, false otherwise.
     */
    fun isStateSixValue(): Boolean{
        return circleState == 6
    }

    /**
     * Checks if the circle state is state five.
     * @return True if the circle state is state five, false otherwise.
     */
    fun isStateFive(): Boolean{
        return circleState == 5
    }

    /**
     * Checks if the circle state is state four.
     * @return True if the circle state is state four, false otherwise.
     */
    fun isDraft(): Boolean{
        return circleState == 4
    }

    /**
     * Checks if the circle state is state three.
     * @return True if the circle state is state three, false otherwise.
     */
    fun isStateThree(): Boolean{
        return circleState == 3
    }

    /**
     * Checks if the circle state is state seven.
     * @return True if the circle state is state seven, false otherwise.
     */
    fun isStateSeven(): Boolean{
        return circleState == 7
    }

    /**
     * Checks if the circle state is state eight.
     * @return True if the circle state is state eight, false otherwise.
     */
    fun isStateEight(): Boolean{
        return circleState == 8
    }

    /**
     * Checks if the circle state is state nine.
     * @return True if the circle state is state nine, false otherwise.
     */
    fun isStateNine(): Boolean {
        return circleState == 9
    }

    /**
     * Checks if the circle state is state ten.
     * @return True if the circle state is state ten, false otherwise.
     */
    fun isStateTen(): Boolean {
        return circleState == 10
    }

    // Set by markPermissionStale and consumed by resolvePermission. It is not parcelled.
    private var permissionStale = false

    private fun isSpecialIdentity(): Boolean {
        // Needs both a public type (0, 2 or 3) and identity 4. markAsMember sets 4, so on a public
        // circle it makes this true.
        return isPublicType() && identityType == 4
    }

    // 1 when a custom category is used, 2 otherwise.
    val customCategoryCode: Int
        get() = if (isCustomCategory) 1 else 2

    fun hasFlairs(): Boolean = flairs?.isNotEmpty() == true

    // The default type -1 and type 1 count as not public.
    fun isPublicType() = type == 0 || type == 2 || type == 3

    fun isAdminIdentity() = identityType == 1

    // Only id 0 counts as new. A default-constructed instance with id -1 does not.
    fun isNewCircle() = circleId == 0L

    // Falls back to -1 when nothing is selected.
    val selectFlairId: Long
        get() = selectFlair?.id ?: -1L

    fun hasSelectFlair(): Boolean = selectFlair != null

    /** The name the circle lists give [isChecked]. */
    var checked: Boolean
        get() = isChecked
        @JvmName("setCheckedAlias")
        set(value) {
            isChecked = value
        }

    val selectFlairName: String?
        get() = selectFlair?.name

    // True only while circleState is 4.
    val shouldShowTheTabs: Boolean
        get() = isDraft() && !isStateFive()

    // State 5 is the one createPlaceholder uses. Placeholders hide the flair list even if flairs
    // are present.
    val shouldShowTheFlairTabList: Boolean
        get() = !flairs.isNullOrEmpty() && !isStateFive()

    /**
     * Gets the [Permission] of the circle.
     * @return The [Permission] instance.
     */
    fun getPermission(): Permission {
        return resolvePermission()
    }

    /**
     * Marks the user as a member of the circle.
     */
    fun markAsMember() {
        // Marks the permission stale, so a permission already built from the old identity is
        // rebuilt on next use.
        identityType = 4
        permissionStale = true
    }

    /**
     * Takes the signed-in user's identity in the circle as a thread reports it; the permission is
     * rebuilt from it on next use.
     */
    fun setLoginIdentityType(loginIdentityType: Int) {
        identityType = loginIdentityType
        permissionStale = true
    }

    /** Same as [markAsMember]: the user joined the circle. */
    fun markJoined() = markAsMember()

    /**
     * Whether the user must join the circle before posting in it: not its founder, an
     * administrator or a member (a visitor, or a join request still pending).
     */
    fun needJoin(): Boolean = identityType != 1 && identityType != 2 && identityType != 4 && identityType != 5

    /**
     * Sets the identity type to three.
     */
    fun markIdentityThree() {
        identityType = 3
    }

    /**
     * Resolves the permission for the user within the circle.
     * @return The resolved [Permission].
     */
    private fun resolvePermission(): Permission {
        // The cached permission is rebuilt only when it was never built or markPermissionStale has
        // run. Changing identityType alone leaves the old permission in place.
        if (cachedPermission == null || permissionStale) {
            // The flag is cleared before rebuilding, so each stale mark causes exactly one
            // recompute.
            permissionStale = false
            cachedPermission = Permission.fromIdentityType(identityType)
        }
        return cachedPermission!!
    }

    /**
     * Checks if the permission for the circle is pending.
     * @return True if the permission is pending, false otherwise.
     */
    fun isPermissionPending(): Boolean {
        // Pending when the user has the special identity, or when the id is a real one (neither
        // the default -1 nor draft 0) but type or identityType is still the unset value -1. For
        // example, createWithId(42) is pending, while createWithId(0) is not.
        return isSpecialIdentity() ||
            (circleId != -1L && circleId != 0L && (type == -1 || identityType == -1))
    }

    // Marked transient so Gson neither reads nor writes it. It is also left out of the parcel,
    // equals, hashCode and copyWith, so every new or unparcelled instance rebuilds it on first
    // use.
    @Transient
    private var cachedPermission: Permission? = null

    /** [getPermission] in the property form the circle screens read. */
    @get:JvmName("permissionValue")
    val permission: Permission
        get() = getPermission()

    /**
     * Copies the properties of this instance and returns a new instance with the specified modifications.
     * @return A new instance of [CircleInfoDTO] with the specified modifications.
     */
    fun copyWith(
        id: Long = this.id,
        name: String? = this.name,
        avatar: String? = this.avatar,
        introduction: String? = this.introduction,
        coverUri: String? = this.coverUri,
        categoryId: Long = this.categoryId,
        category: Long = this.category,
        type: Int = this.type,
        permissionType: Int = this.permissionType,
        identityType: Int = this.identityType,
        groupIds: List<Long>? = this.groupIds,
        cUid: Long = this.cUid,
        status: String? = this.status,
        cTime: Long = this.cTime,
        mTime: Long = this.mTime,
        circleRules: String? = this.circleRules,
        num: Int = this.num,
        owner: UserInfo? = this.owner,
        memberCount: Int = this.memberCount,
        members: List<UserInfo>? = this.members,
        threadCount: Int = this.threadCount,
        engagementCount: Int = this.engagementCount,
        flairs: List<Flair>? = this.flairs,
        selectFlair: Flair? = this.selectFlair,
        order: Int = this.order,
        isChecked: Boolean = this.isChecked,
        isCustomCategory: Boolean = this.isCustomCategory,
        customCategoryName: String? = this.customCategoryName,
        profileHint: String? = this.profileHint,
        circleState: Int = this.circleState
    ): CircleInfoDTO{
        // Only constructor fields are carried over. Cached permission, cachedInfo, flagOverride
        // and permissionStale start fresh in the copy, so a setFlagOverride value is lost.
        return CircleInfoDTO(id = id,
            name = name,
            avatar = avatar,
            introduction = introduction,
            coverUri = coverUri,
            categoryId = categoryId,
            category = category,
            type = type,
            permissionType = permissionType,
            identityType = identityType,
            groupIds = groupIds,
            cUid = cUid,
            status = status,
            cTime = cTime,
            mTime = mTime,
            circleRules = circleRules,
            num = num,
            owner = owner,
            memberCount = memberCount,
            members = members,
            threadCount = threadCount,
            engagementCount = engagementCount,
            flairs = flairs,
            selectFlair = selectFlair,
            order = order,
            isChecked = isChecked,
            isCustomCategory = isCustomCategory,
            customCategoryName = customCategoryName,
            profileHint = profileHint,
            circleState = circleState)
    }
    /**
     * Sets the circle state to state six.
     */
    fun setStateSix(){
        circleState = 6
    }
    /**
     * Sets the circle state to state four, indicating that it is a draft.
     */
    fun enterDraft(hints: String?){
        // Id 0 makes isNewCircle true and stops the id branch of isPermissionPending from
        // applying.
        circleId = 0L
        // A placeholder title from resources is used only when the name is null or empty, so an
        // existing name is kept.
        if(name.isNullOrEmpty()){
            name = AppComponent.instance.context.getString(R.string.circle_profile_title_text)
        }
        circleState = 4
        profileHint = hints
    }

    /**
     * Sets the circle state to state seven.
     */
    fun setStateSeven(){
        circleState = 7
    }

    /**
     * Sets the circle state to state eight.
     */
    fun setStateEight(){
        circleState = 8
    }

    /**
     * Sets the circle state to state nine.
     */
    fun setStateNine(){
        circleState = 9
    }

    /**
     * Sets the circle state to state ten.
     */
    fun setStateTen(){
        circleState = 10
    }

    /** The publisher's names: a circle given by the circle page it was opened from, by a local draft. */
    fun markFromCircleEntry() = setStateNine()
    fun markFromLocal() = setStateTen()

    /** The joined list's entry for posting to the profile (see [enterDraft]) is the default. */
    fun isDefaultCircle() = isDraft()

    /**
     * Sets the circle state to state three when reordering, otherwise to the initial state.
     */
    fun setReorder(isReorder: Boolean){
        // true gives state 3. false restores the default -1 used when no state applies.
        circleState =
            if(isReorder){
                3
            }else {
                -1
            }
    }
    /**
     * Marks the circle as stale, indicating that the permission is outdated.
     */
    fun markPermissionStale() {
        // Order matters only in that all three run together. State goes back to -1, identity
        // becomes 3, and the next getPermission rebuilds from identity 3. A value already cached
        // by isAdminFlag or getCachedInfo is not refreshed.
        setReorder(false)
        markIdentityThree()
        permissionStale = true
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CircleInfoDTO> {
            // Reads must follow writeToParcel field for field and type for type. One missing or
            // reordered read shifts every later value.
            override fun createFromParcel(parcel: Parcel) =
                CircleInfoDTO(
                    id = parcel.readLong(),
                    name = parcel.readString(),
                    avatar = parcel.readString(),
                    introduction = parcel.readString(),
                    coverUri = parcel.readString(),
                    categoryId = parcel.readLong(),
                    category = parcel.readLong(),
                    type = parcel.readInt(),
                    permissionType = parcel.readInt(),
                    identityType = parcel.readInt(),
                    groupIds = when (parcel.readInt()) {
                        // A leading 0 means null. Any other value is followed by a count, so an
                        // empty list (marker 1, size 0) comes back empty, not null.
                        0 -> null
                        else -> ArrayList<Long>().apply {
                            repeat(parcel.readInt()) { add(parcel.readLong()) }
                        }
                    },
                    cUid = parcel.readLong(),
                    status = parcel.readString(),
                    cTime = parcel.readLong(),
                    mTime = parcel.readLong(),
                    circleRules = parcel.readString(),
                    num = parcel.readInt(),
                    owner = when (parcel.readInt()) {
                        0 -> null
                        else -> UserInfo.CREATOR.createFromParcel(parcel)
                    },
                    memberCount = parcel.readInt(),
                    members = when (parcel.readInt()) {
                        0 -> null
                        else -> ArrayList<UserInfo>().apply {
                            repeat(parcel.readInt()) { add(UserInfo.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    threadCount = parcel.readInt(),
                    engagementCount = parcel.readInt(),
                    flairs = when (parcel.readInt()) {
                        0 -> null
                        else -> ArrayList<Flair>().apply {
                            repeat(parcel.readInt()) { add(Flair.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    selectFlair = when (parcel.readInt()) {
                        0 -> null
                        else -> Flair.CREATOR.createFromParcel(parcel)
                    },
                    order = parcel.readInt(),
                    isChecked = parcel.readInt() != 0,
                    isCustomCategory = parcel.readInt() != 0,
                    customCategoryName = parcel.readString(),
                    profileHint = parcel.readString(),
                    circleState = parcel.readInt(),
                )

            override fun newArray(size: Int) = arrayOfNulls<CircleInfoDTO>(size)
        }

        /**
         * Creates a circle with the specified id.
         * @param circleId The ID of the circle.
         * @return A [CircleInfoDTO] instance with the specified id.
         */
        fun createWithId(circleId: Long): CircleInfoDTO = CircleInfoDTO(id = circleId)

        /** A template's circle: its id (-1 for none) and name. */
        fun create(circleId: Long, name: String?): CircleInfoDTO = CircleInfoDTO(id = circleId, name = name)

        /**
         * Creates a draft circle with the specified name and profileHint.
         * @param name The name of the circle.
         * @param draftProfileHint The profile hint for the circle.
         * @return A [CircleInfoDTO] instance with id 0 and state four.
         */
        fun createWithName(name: String?, draftProfileHint: String?) = CircleInfoDTO(id = 0L, name = name, profileHint = draftProfileHint, circleState = 4)

        /**
         * Creates a placeholder with state five.
         * @return A [CircleInfoDTO] instance with state five.
         */
        fun createPlaceholder() = CircleInfoDTO(circleState = 5)

        /**
         * Creates a circle with the specified id and selected flair id.
         * @param circleId The ID of the circle.
         * @param selectedFlairId The ID of the selected flair.
         * @return A [CircleInfoDTO] with the specified id and selected flair id.
         */
        fun createWithFlair(circleId: Long, selectedFlairId: Long) = CircleInfoDTO(id = circleId, selectFlair = Flair(selectedFlairId))
    }

    // 0 because the parcel carries no file descriptors.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is the contract shared with CREATOR. A new field has to be added in both
        // places, and also to copyWith, equals, hashCode and toString.
        dest.writeLong(circleId)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeString(introduction)
        dest.writeString(coverUri)
        dest.writeLong(categoryId)
        dest.writeLong(category)
        dest.writeInt(type)
        dest.writeInt(permissionType)
        dest.writeInt(identityType)
        // Nullable members get an int presence marker first. That lets the reader tell null apart
        // from an empty list.
        groupIds.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    dest.writeLong(it)
                }
            }
        }
        dest.writeLong(cUid)
        dest.writeString(status)
        dest.writeLong(cTime)
        dest.writeLong(mTime)
        dest.writeString(circleRules)
        dest.writeInt(num)
        owner.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(memberCount)
        members.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeInt(threadCount)
        dest.writeInt(engagementCount)
        flairs.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        selectFlair.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(order)
        // Booleans are stored as 1 or 0. The reader treats any nonzero int as true.
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isCustomCategory) 1 else 0)
        dest.writeString(customCategoryName)
        dest.writeString(profileHint)
        dest.writeInt(circleState)
    }

    // Compares circleId and every constructor field. Cached and transient state is ignored, so two
    // instances can be equal while returning different cached permission or flag values.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CircleInfoDTO) return false

        if (circleId != other.circleId) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (introduction != other.introduction) return false
        if (coverUri != other.coverUri) return false
        if (categoryId != other.categoryId) return false
        if (category != other.category) return false
        if (type != other.type) return false
        if (permissionType != other.permissionType) return false
        if (identityType != other.identityType) return false
        if (groupIds != other.groupIds) return false
        if (cUid != other.cUid) return false
        if (status != other.status) return false
        if (cTime != other.cTime) return false
        if (mTime != other.mTime) return false
        if (circleRules != other.circleRules) return false
        if (num != other.num) return false
        if (owner != other.owner) return false
        if (memberCount != other.memberCount) return false
        if (members != other.members) return false
        if (threadCount != other.threadCount) return false
        if (engagementCount != other.engagementCount) return false
        if (flairs != other.flairs) return false
        if (selectFlair != other.selectFlair) return false
        if (order != other.order) return false
        if (isChecked != other.isChecked) return false
        if (isCustomCategory != other.isCustomCategory) return false
        if (customCategoryName != other.customCategoryName) return false
        if (profileHint != other.profileHint) return false
        if (circleState != other.circleState) return false

        return true
    }
    /**
     * Returns a hash code value for this [CircleInfoDTO].
     * The hash code is computed based on the properties of the [CircleInfoDTO] instance.
     * @return The hash code value for this [CircleInfoDTO].
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals, combined with the usual 31 multiplier. Null members
        // contribute 0.
        var result = circleId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (introduction?.hashCode() ?: 0)
        result = 31 * result + (coverUri?.hashCode() ?: 0)
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + permissionType.hashCode()
        result = 31 * result + identityType.hashCode()
        result = 31 * result + (groupIds?.hashCode() ?: 0)
        result = 31 * result + cUid.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + cTime.hashCode()
        result = 31 * result + mTime.hashCode()
        result = 31 * result + (circleRules?.hashCode() ?: 0)
        result = 31 * result + num.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + memberCount.hashCode()
        result = 31 * result + (members?.hashCode() ?: 0)
        result = 31 * result + threadCount.hashCode()
        result = 31 * result + engagementCount.hashCode()
        result = 31 * result + (flairs?.hashCode() ?: 0)
        result = 31 * result + (selectFlair?.hashCode() ?: 0)
        result = 31 * result + order.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + isCustomCategory.hashCode()
        result = 31 * result + (customCategoryName?.hashCode() ?: 0)
        result = 31 * result + (profileHint?.hashCode() ?: 0)
        result = 31 * result + circleState.hashCode()
        return result
    }
    /**
     * Returns a string representation of this [CircleInfoDTO].
     * @return A string representation of this [CircleInfoDTO].
     */
    override fun toString(): String {
        // Lists the same fields as equals. Cached permission and flags are not shown.
        return "CircleInfoDTO(id=$circleId, name=$name, avatar=$avatar, introduction=$introduction, coverUri=$coverUri, categoryId=$categoryId, category=$category, type=$type, permissionType=$permissionType, identityType=$identityType, groupIds=$groupIds, cUid=$cUid, status=$status, cTime=$cTime, mTime=$mTime, circleRules=$circleRules, num=$num, owner=$owner, memberCount=$memberCount, members=$members, threadCount=$threadCount, engagementCount=$engagementCount, flairs=$flairs, selectFlair=$selectFlair, order=$order, isChecked=$isChecked, isCustomCategory=$isCustomCategory, customCategoryName=$customCategoryName, profileHint=$profileHint, circleState=$circleState)"
    }

    /**
     * Retrieves the cached information of the circle.
     * @return A [CachedInfo] instance containing the cached information.
     */
    fun getCachedInfo(): CachedInfo {
        // Built once from isSpecialIdentity and then kept. A later markAsMember or type change
        // does not alter the returned CachedInfo.
        if (cachedInfo == null) {
            cachedInfo = CachedInfo(isSpecialIdentity())
        }
        return cachedInfo!!
    }
}
