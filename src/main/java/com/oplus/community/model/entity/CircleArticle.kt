/*
 * Models one community thread that Gson fills from server JSON and that Android passes between
 * screens through a Parcel. Most members are derived getters. They choose between the server
 * fields and an applied editedVersion, split attachments into groups, test permission bits on a
 * Permission built from loginIdentityType, and compare the author with the signed-in user through
 * UserSession. Attachment groups, placeholder text, the author key and the permission are each
 * computed once and then cached, so each reflects the fields as they were at its first read. Like
 * state is copied into data-binding observables only after initObservables runs. writeToParcel and
 * CREATOR must handle the constructor fields in exactly the same order; fields declared in the
 * class body are neither parcelled nor compared.
 */
package com.oplus.community.model.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.DateFormats
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.UserSession
import com.dalreren.perftest.buildTitleSpannable
import com.dalreren.perftest.stickerSelfRegex
import com.dalreren.perftest.parseTopicItems
import com.dalreren.perftest.shareUrl
import com.dalreren.perftest.JsonParser
import com.oplus.community.common.entity.ArticleThreadStateDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.FeedbackThreadDTO
import com.oplus.community.common.entity.FollowUser
import com.oplus.community.common.entity.Permission
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.resources.R
import kotlin.jvm.Transient

/**
 * Community thread, read from JSON and passed between screens as a [Parcelable].
 */
data class CircleArticle(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("type") var type: Int = -1,
    @SerializedName("publishUserInfo") var userInfo: UserInfo? = null,
    @SerializedName("subject") var title: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("hideContent") val hiddenContent: String? = null,
    @SerializedName("permission") var readPermission: Int = 0,
    @SerializedName("source") var source: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("site") var site: String? = null,
    @SerializedName(value = "attachmentList", alternate = ["attachments"])
    var attachmentList: List<AttachmentInfoDTO>? = null,
    @SerializedName("ctime") var dateline: Long = 0,
    @SerializedName("mtime") var mTime: Long = 0,
    @SerializedName("status") var status: Int = -1,
    @SerializedName(value = "circleBasicInfo", alternate = ["circleInfo"]) var circle: CircleInfoDTO? = null,
    @SerializedName("praised") var like: Boolean = false,
    @SerializedName("threadStat") var threadStat: ArticleThreadStateDTO? = null,
    @SerializedName("feedbackThreadVO") var feedbackThreadVO: FeedbackThreadDTO? = null,
    @SerializedName("stamp") var stamp: String? = null,
    @SerializedName("latestVersion") var latestVersion: String? = null,
    @SerializedName("stick") var stick: Boolean = false,
    @SerializedName("buff") var buff: Int = 0,
    @SerializedName("loginIdentityType") var loginIdentityType: Int = -1,
    @SerializedName(value = "ext", alternate = ["extList"])
    var mediaList: List<ExternalMedia>? = null,
    @SerializedName("remainTime") var remainingTime: Long = 0,
    @SerializedName("polled") var voted: Int = 0,
    @SerializedName("vote") var totalVotes: Int = 0,
    @SerializedName("options") var pollOptions: List<PollOption>? = null,
    @SerializedName("collected") var isInBookmark: Boolean = false,
    @SerializedName("viewCount") var viewCount: Long = 0L,
    @SerializedName("favoriteCount") var favoriteCount: Long = 0L,
    @SerializedName("topicInfo") var _topicInfo: String? = null,
    @SerializedName("campaignType") var campaignType: Int? = 0,
    @SerializedName("hide") var hideState: Boolean = false,
    @SerializedName("coverInfo") var threadsCoverInfo: AttachmentInfoDTO? = null,
    @SerializedName("verified") var verified: Boolean = false,
    @SerializedName("aigcType") var aigcType: Int = 0,
    var isLocalCircle: Boolean = false,
    var isProfileThreads: Boolean = false,
    var isPreviewArticle: Boolean = false,
    var isCampaigning: Boolean = true,
    var isExplore: Boolean = false,
    var isFromCirclePlaza: Boolean = false
) : Parcelable {

    // Cache behind authorInfo, filled on its first read. It is marked transient, so Gson leaves it
    // out of toJson output.
    @Transient
    private var authorKey: FollowUser? = null
    // Cache behind getAttachmentGroups. The first list holds photo-like attachments and the second
    // holds isImage ones, so an attachment matching both tests appears in both lists.
    @Transient private var attachmentGroups: Pair<List<AttachmentInfoDTO>, List<AttachmentInfoDTO>>? = null

    // Cache behind getContentOrPlaceholder. It is built once from content with the string of the
    // first Context passed in, and later changes to content do not rebuild it.
    private var placeholderText: String? = null

    /** The same as [id]. */
    val articleId: Long
        get() = id

    /** The same as [userInfo] (its JSON name). */
    val publishUserInfo: UserInfo?
        get() = userInfo

    /** The same as [userInfo]: the article page's name for the thread's author. */
    val author: UserInfo?
        get() = userInfo

    // The article page's names for the circle and the type.
    val circleInfo: CircleInfoDTO?
        get() = circle

    // articleType and contentType both return type unchanged.
    val articleType: Int
        get() = type

    val contentType: Int
        get() = type

    // 0 when the thread has no circle, so callers cannot tell a missing circle from a circle whose
    // id is 0.
    val circleId: Long
        get() = this.circle?.id ?: 0L

    // True only for a stuck thread shown in one of the four listing contexts. For example, stick =
    // true with only isExplore set gives true, while stick = true with all four flags false gives
    // false.
    val isStickInSpecialCircle: Boolean
        get() = arrayOf(isExplore, isFromCirclePlaza, isLocalCircle, isProfileThreads).any { bl -> bl } && stick

    // Uses the edited title only when editedVersion is applied and its title is non-empty.
    // Otherwise takeIf yields null, and the elvis falls back to the server title. The same
    // fallback happens when editedVersion is null.
    val contentTitle: String?
        get() = editedVersion?.let { editedVersion ->
            (
                editedVersion.isApplied() &&
                    !editedVersion.getTitle().isNullOrEmpty()
                ).takeIf { it }?.run { if (this) editedVersion.getTitle() else title }
        } ?: title

    // Swaps every stickerSelfRegex match in content for the sticker placeholder string and caches
    // the result. Returns null while content is null, and in that case nothing is cached.
    fun getContentOrPlaceholder(context: Context): String? =
        if (this.content != null) {
            if (placeholderText == null) {
                placeholderText =
                    stickerSelfRegex.replace(content.orEmpty(), context.getString(R.string.nova_community_image_sticker_placeholder))
            }
            placeholderText
        } else {
            null
        }

    val displayContent: String?
        get() {
            // A preview shows the raw content as it is: no edited version and no hidden part.
            if (isPreviewArticle) return content
            // An applied edit with non-empty content replaces the server text. Its hidden content
            // is appended only when it is non-empty. For example, edit "A" plus hidden "B" gives
            // "AB".
            return if (editedVersion != null &&
                (
                    editedVersion!!.isApplied() &&
                        !editedVersion!!.getContent().isNullOrEmpty()
                    )
            ) {
                (editedVersion!!.getContent().orEmpty()) + (editedVersion!!.getHiddenContent().takeIf { !it.isNullOrEmpty() } ?: "")
            } else {
                // Without an applied edit, a non-empty hiddenContent is appended to content. An
                // empty or null hiddenContent leaves content alone.
                hiddenContent.takeIf { !it.isNullOrEmpty() }?.let { content + it } ?: content
            }
        }

    // Chooses the edited poll options only when the edit is applied and its option list is
    // non-empty; otherwise returns the server pollOptions.
    val displayPollOptions: List<PollOption>?
        get() = editedVersion?.run { if (editedVersion!!.isApplied() && !editedVersion!!.getOptions().isNullOrEmpty()) editedVersion!!.getOptions() else pollOptions } ?: pollOptions

    // firstImage, secondImage and thirdImage read indexes 0 to 2 of the photo-like group. Each is
    // null when that index does not exist or when attachmentList is null.
    val firstImage: AttachmentInfoDTO?
        get() = getAttachmentGroups()?.first?.getOrNull(0)

    val secondImage: AttachmentInfoDTO?
        get() = getAttachmentGroups()?.first?.getOrNull(1)

    val thirdImage: AttachmentInfoDTO?
        get() = getAttachmentGroups()?.first?.getOrNull(2)

    // Counts photo-like attachments beyond the three shown, floored at 0. For example, 5 photos
    // give 2, 2 photos give 0, and no list gives 0.
    val extraImageCount: Int
        get() = getAttachmentGroups()?.first?.size?.minus(3)?.coerceAtLeast(0) ?: 0

    // True only when exactly two photo-like attachments exist. It is false when the list is null,
    // because null == 2 is false.
    private val isImage4Layout: Boolean
        get() = getAttachmentGroups()?.first?.size == 2

    val isTypeTwo: Boolean
        get() = type == 2

    val isTypeFour: Boolean
        get() = type == 4

    // Reports 3 in place of type 2 when the thread has exactly two photo-like attachments. Every
    // other type passes through unchanged.
    val displayType: Int
        get() = if (isTypeTwo && isImage4Layout) 3 else type

    // Each status flag compares against one code, so at most one of the four is true. The default
    // -1, or any other code, makes all four false.
    val isStatusRejected: Boolean
        get() = status == 2

    val isStatusDeleted: Boolean
        get() = status == 3

    val isStatusNormal: Boolean
        get() = status == 0

    val isStatusPending: Boolean
        get() = status == 1

    // Walks attachments in list order and stops at the first match. A type-1 attachment whose url
    // does not end in "gif" gives its url; failing that, an isImage attachment gives its snapshot.
    // If neither test matches any item, or there is no list, it returns null.
    fun getPreviewUrl(): String? {
        attachmentList?.forEach {
            if (it.type == 1 && it.url?.endsWith("gif") != true) {
                return it.url
            }
            if (it.isImage()) {
                return it.snapshot
            }
        }
        return null
    }

    // Every permission getter tests one bit on the cached Permission built from loginIdentityType.
    // Call updatePermissions after loginIdentityType changes, or these getters keep answering from
    // the old value.
    private val hasBasicPermission: Boolean
        get() = getPermissionInfo().hasPermission(1L)

    val canEdit: Boolean
        get() = getPermissionInfo().hasPermission(2L)

    val canDelete: Boolean
        get() = getPermissionInfo().hasPermission(8L)

    // Returns the lazily built permission, creating it on first call.
    fun getPermissionInfo(): Permission = permission

    val canStick: Boolean
        get() = getPermissionInfo().hasPermission(65536L)

    val canRecommend: Boolean
        get() = getPermissionInfo().hasPermission(32768L)

    val canPin: Boolean
        get() = getPermissionInfo().hasPermission(262144L)

    val canModerate: Boolean
        get() = getPermissionInfo().hasPermission(524288L)

    // True only when the author is not the signed-in user and NetworkEnvironment reports the
    // domestic environment.
    val canShowEditEntry: Boolean
        get() = !UserSession.isCurrentUser(userInfo?.id) && NetworkEnvironment.isDomesticEnvironment()

    val imageCount: Int
        get() = getAttachmentGroups()?.first?.size ?: 0

    // True when a modification time exists and differs from the creation time. For example, mTime
    // 0 gives false, and mTime equal to dateline also gives false.
    val isModified: Boolean
        get() = mTime > 0 && mTime != dateline

    // Needs identityAllowed to be true first. After that, the author's hasTitle decides, and a
    // missing userInfo gives false.
    fun isSelfIdentity(useIdentity: Boolean): Boolean = identityAllowed && (userInfo?.hasTitle(useIdentity) ?: false)

    val isSelfRegularUser: Boolean
        get() = !UserSession.isCurrentUser(userInfo?.id)
    val isSelfOrHasBasicPermission: Boolean
        get() = UserSession.isCurrentUser(userInfo?.id) || hasBasicPermission
    val isSelfOrCanDelete: Boolean
        get() = UserSession.isCurrentUser(userInfo?.id) || canDelete
    // The comparison ignores case, so "app" counts as the app. A null source compares unequal and
    // yields true.
    val isFromNonAppSource: Boolean
        get() = !source.equals("APP", true)

    // Plain equality on the author id, so a null userInfo matched against a null userId gives
    // true.
    fun isAuthor(userId: Long?): Boolean = userInfo?.id == userId

    val displayModel: String
        get() = model.orEmpty()

    // Formats dateline through formatSmart and, when model is non-empty, appends a middle dot and
    // the model, as in "5 min · X". If dateFormats is null, the time is null and so is the whole
    // result, even when a model exists.
    fun getTimeAndModel(context: Context, dateFormats: DateFormats?): String? {
        val time = dateFormats?.formatSmart(context, dateline)?.toString()
        if (!model.isNullOrEmpty()) {
            return time?.let { "$it \u00b7 " + model.orEmpty() }
        }
        return time
    }

    // 0 when threadStat is null.
    fun getCommentCount(): Long = threadStat?.getCommentCount() ?: 0L

    fun isAigcGenerated(): Boolean = aigcType == 1 || aigcType == 2

    // Only aigcType 1 and 2 have labels; every other value gives an empty string, which matches
    // isAigcGenerated being false.
    fun getAigcLabel(context: Context): String =
        when (aigcType) {
            1 -> context.getString(R.string.nova_community_threads_ai_flag_one)
            2 -> context.getString(R.string.nova_community_threads_ai_flag_two)
            else -> ""
        }

    // Checks the photo-like group, not the isImage group. False when attachmentList is null.
    fun hasImages(): Boolean = !getAttachmentGroups()?.first.isNullOrEmpty()

    val isCampaignPrimary: Boolean
        get() = campaignType == 1 || campaignType == 2

    // False when there is no editedVersion.
    fun hasEditedVersion(): Boolean = editedVersion?.isModified() ?: false

    fun isModerationTest(): Boolean = false

    // Visible for every buff value except 1 and 3. isPollHidden and isBuffHidden are its exact
    // negation.
    fun isPoolVisible(): Boolean = buff != 1 && buff != 3

    fun isPollHidden(): Boolean = !isPoolVisible()

    /** Whether the thread is closed to new votes and comments (the same buff values as [isPollHidden]). */
    val isBuffHidden: Boolean
        get() = isPollHidden()

    // True only with four or more photo-like attachments, since extraImageCount subtracts 3.
    fun hasExtraImages(): Boolean = extraImageCount > 0

    val hasCoverImage: Boolean
        get() = findCoverAttachment() != null

    // A server-given cover wins. Otherwise it takes the first attachment that is photo-like or
    // isImage; null if there is none.
    fun findCoverAttachment(): AttachmentInfoDTO? =
        this.threadsCoverInfo ?: this.attachmentList?.firstOrNull { it.isPhotoLike() || it.isImage() }

    // Unlike findCoverAttachment, this ignores threadsCoverInfo and photo-like items and tests
    // isImage alone.
    public fun findFirstImage(): AttachmentInfoDTO? = this.attachmentList?.firstOrNull { it.isImage() }

    // hasImage4Layout and hasImage1Layout exclude each other. Both are false when no photo-like
    // attachment exists; otherwise exactly one is true, depending on whether the count is two.
    val hasImage4Layout: Boolean
        get() = hasImages() && isImage4Layout

    val hasImage1Layout: Boolean
        get() = hasImages() && !isImage4Layout

    /** The name the circle entrance and the roles give [loginIdentityType]. */
    val pollCount: Int
        get() = loginIdentityType

    // Copies loginIdentityType into the circle. Does nothing when circle is null.
    fun applyIdentityToCircle() {
        circle?.setLoginIdentityType(loginIdentityType)
    }

    // Creates threadStat first, so the new count always has a place to go. Unlike setLikeCount, it
    // does not touch likeCountState, so bound views keep the old number until that is updated
    // separately.
    fun changeLikeCount(isIncrease: Boolean) {
        if (threadStat == null) {
            threadStat = ArticleThreadStateDTO()
        }
        // The local variable shadows the likeCount property and starts from its current value,
        // which is 0 for a fresh threadStat.
        var likeCount = likeCount
        likeCount = if (isIncrease) ++likeCount else --likeCount
        // Floors the count at 0. For example, decreasing from 0 gives -1, which is reset to 0.
        if (likeCount < 0) {
            likeCount = 0
        }
        threadStat?.setLikeCount(likeCount)
    }

    val likeCount: Int
        get() = threadStat?.getLikeCount() ?: 0

    // Does nothing when threadStat is null; changeLikeCount creates it, but this method does not.
    fun setCommentCount(count: Long) {
        threadStat?.setCommentCount(count)
    }

    // Only the exact string "1" counts; null, "0" or any other text gives false.
    val isStampedState: Boolean
        get() = stamp == "1"

    fun hasStampFlag(): Boolean = isStampedState

    /** Whether the user keeps the thread in the bookmarks ([isInBookmark]); the article page's names. */
    fun isSaved(): Boolean = isInBookmark

    fun isCollected(): Boolean = isInBookmark

    // Changes only the flag; favoriteCount is adjusted separately through setBookmarked.
    fun setSaved(saved: Boolean) {
        isInBookmark = saved
    }

    /** Counts the user's bookmark in [favoriteCount] when it changes. */
    fun setBookmarked(bookmarked: Boolean) {
        // Adds or removes one, floored at 0. For example, 0 with bookmarked = false stays 0, and 4
        // with true becomes 5.
        favoriteCount = (favoriteCount + if (bookmarked) 1 else -1).coerceAtLeast(0)
    }

    /** Whether the thread takes part in a campaign ([isCampaignPrimary]) that still runs ([isCampaigning]). */
    fun isCampaignArticle(): Boolean = isCampaignPrimary && isCampaigning

    // Returns the same value as isCampaignArticle.
    fun hasCampaign(): Boolean = isCampaignPrimary && isCampaigning

    /** The campaign's status for the thread from the server: 0 means it no longer takes part. */
    fun setCampaignStatus(status: Int) {
        // Any non-zero status keeps the thread marked as campaigning.
        isCampaigning = status != 0
    }

    // Both observables stay null until initObservables runs. Before that, isPraised and
    // setLikeCount update only the plain fields.
    @Transient
    var praisedState: ObservableBoolean? = null
        private set

    @Transient
    var likeCountState: ObservableLong? = null
        private set

    // Takes a snapshot of the current like flag and like count. Calling it again replaces the
    // observables, so views bound to the old instances stop receiving updates.
    fun initObservables() {
        praisedState = ObservableBoolean(like)
        likeCountState = ObservableLong(likeCount.toLong())
    }

    fun hasObservables(): Boolean = praisedState != null && likeCountState != null

    var isPraised: Boolean
        get() = like
        set(praised) {
            this.like = praised
            // Pushes the change to bound views only when initObservables has already created the
            // observable.
            praisedState?.apply {
                set(praised)
            }
        }

    fun setLikeCount(count: Long) {
        // Narrows the count to Int for threadStat, which is skipped when null, while the
        // observable receives the full Long. An observable that exists is updated even if
        // threadStat is missing.
        threadStat?.updateLikeCount(count.toInt())
        likeCountState?.apply {
            set(count)
        }
    }

    // Formats the share count through the object NetworkEnvironment.getMirrorUrl() returns; 0 is
    // used when threadStat is null. formatFavoriteText does the same with the favorite count from
    // threadStat, not with favoriteCount.
    val formatShareCount: String?
        get() = NetworkEnvironment.getMirrorUrl().format(threadStat?.getShareCount() ?: 0L)

    val formatFavoriteText: String?
        get() = NetworkEnvironment.getMirrorUrl().format(threadStat?.getFavoriteCount() ?: 0)

    // Zero or negative remaining time counts as none left.
    val hasNoRemainingTime: Boolean
        get() = remainingTime <= 0

    // Parsed anew on every read, since the result is not cached; null when there is no topic text.
    val topicItems: List<TopicItem>?
        get() = _topicInfo?.let { parseTopicItems(it) }
    val shareCount: Long
        get() = threadStat?.getShareCount() ?: 0L

    /**
     * The web link that shares this thread: the app config's share link with this thread's id in
     * place of "{id}"; null when the config names none.
     */
    val shareUrl: String?
        get() = AppComponent.instance.globalPresenter.getGlobalSetting().shareUrl?.replace("{id}", id.toString())

    // Builds both groups in one pass over attachmentList and returns the cached pair afterwards.
    // Later reassignments of attachmentList do not rebuild it.
    fun getAttachmentGroups(): Pair<List<AttachmentInfoDTO>, List<AttachmentInfoDTO>>? {
        if (attachmentGroups == null) {
            val photos = ArrayList<AttachmentInfoDTO>()
            val images = ArrayList<AttachmentInfoDTO>()
            attachmentList?.let { attachments ->
                attachments.forEach {
                    if (it.isPhotoLike()) {
                        photos.add(it)
                    }
                    if (it.isImage()) {
                        images.add(it)
                    }
                }

                // The cache is set only inside let, so a null list leaves it null, and the next
                // call tries again.
                attachmentGroups = photos to images
            }
        }

        return attachmentGroups
    }

    // Built once from the author's id and relation, then reused. A later change to userInfo does
    // not refresh it.
    val authorInfo
        get() =
            if (authorKey == null) {
                FollowUser(userInfo?.id, userInfo?.relation).also {
                    authorKey = it
                }
            } else {
                authorKey
            }

    // No file descriptors are written, so the contents flag is 0.
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Every write here must keep the same order and encoding as CREATOR.createFromParcel.
        // Adding, removing or reordering a field on one side only shifts every later read.
        with(dest) {
            writeLong(id)
            writeInt(type)
            writeParcelable(userInfo, flags)
            writeString(title)
            writeString(content)
            writeString(hiddenContent)
            writeInt(readPermission)
            writeString(source)
            writeString(model)
            writeString(site)
            // A nullable list is written as a 0 marker, or as a 1 marker followed by the size and
            // each item. This lets a null list and an empty list survive the round trip as
            // distinct values.
            attachmentList?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
            writeLong(dateline)
            writeLong(mTime)
            writeInt(status)
            writeParcelable(circle, flags)
            writeInt(if (like) 1 else 0)
            writeParcelable(threadStat, flags)
            writeParcelable(feedbackThreadVO, flags)
            writeString(stamp)
            writeString(latestVersion)
            writeInt(if (stick) 1 else 0)
            writeInt(buff)
            writeInt(loginIdentityType)
            mediaList?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
            writeLong(remainingTime)
            writeInt(voted)
            writeInt(totalVotes)
            pollOptions?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
            writeInt(if (isInBookmark) 1 else 0)
            writeLong(viewCount)
            writeLong(favoriteCount)
            writeString(_topicInfo)
            // campaignType is nullable, so a presence marker comes first. A null value round-trips
            // as null, not as the constructor default 0.
            if (campaignType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(campaignType!!)
            }
            writeInt(if (hideState) 1 else 0)
            // The cover gets the same presence marker and is written inline, not through
            // writeParcelable.
            threadsCoverInfo?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)
            writeInt(if (verified) 1 else 0)
            writeInt(aigcType)
            // The local context flags are parcelled too, although JSON never sets them.
            writeInt(if (isLocalCircle) 1 else 0)
            writeInt(if (isProfileThreads) 1 else 0)
            writeInt(if (isPreviewArticle) 1 else 0)
            writeInt(if (isCampaigning) 1 else 0)
            writeInt(if (isExplore) 1 else 0)
            writeInt(if (isFromCirclePlaza) 1 else 0)
        }
    }

    // Gson leaves out the fields marked transient (author key, attachment groups and observables)
    // and writes the other fields, the body fields included.
    fun toJson(): String = JsonParser.toJson(this)

    // Compares the constructor properties one by one. Body fields such as draft, pinned,
    // editedVersion and the caches do not affect equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CircleArticle) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (userInfo != other.userInfo) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (hiddenContent != other.hiddenContent) return false
        if (readPermission != other.readPermission) return false
        if (source != other.source) return false
        if (model != other.model) return false
        if (site != other.site) return false
        if (attachmentList != other.attachmentList) return false
        if (dateline != other.dateline) return false
        if (mTime != other.mTime) return false
        if (status != other.status) return false
        if (circle != other.circle) return false
        if (like != other.like) return false
        if (threadStat != other.threadStat) return false
        if (feedbackThreadVO != other.feedbackThreadVO) return false
        if (stamp != other.stamp) return false
        if (latestVersion != other.latestVersion) return false
        if (stick != other.stick) return false
        if (buff != other.buff) return false
        if (loginIdentityType != other.loginIdentityType) return false
        if (mediaList != other.mediaList) return false
        if (remainingTime != other.remainingTime) return false
        if (voted != other.voted) return false
        if (totalVotes != other.totalVotes) return false
        if (pollOptions != other.pollOptions) return false
        if (isInBookmark != other.isInBookmark) return false
        if (viewCount != other.viewCount) return false
        if (favoriteCount != other.favoriteCount) return false
        if (_topicInfo != other._topicInfo) return false
        if (campaignType != other.campaignType) return false
        if (hideState != other.hideState) return false
        if (threadsCoverInfo != other.threadsCoverInfo) return false
        if (verified != other.verified) return false
        if (aigcType != other.aigcType) return false
        if (isLocalCircle != other.isLocalCircle) return false
        if (isProfileThreads != other.isProfileThreads) return false
        if (isPreviewArticle != other.isPreviewArticle) return false
        if (isCampaigning != other.isCampaigning) return false
        if (isExplore != other.isExplore) return false
        if (isFromCirclePlaza != other.isFromCirclePlaza) return false

        return true
    }

    // Folds in the same fields as equals, with the usual multiplier 31 and 0 for nulls, so equal
    // articles always share a hash code.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (hiddenContent?.hashCode() ?: 0)
        result = 31 * result + readPermission.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (site?.hashCode() ?: 0)
        result = 31 * result + (attachmentList?.hashCode() ?: 0)
        result = 31 * result + dateline.hashCode()
        result = 31 * result + mTime.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (circle?.hashCode() ?: 0)
        result = 31 * result + like.hashCode()
        result = 31 * result + (threadStat?.hashCode() ?: 0)
        result = 31 * result + (feedbackThreadVO?.hashCode() ?: 0)
        result = 31 * result + (stamp?.hashCode() ?: 0)
        result = 31 * result + (latestVersion?.hashCode() ?: 0)
        result = 31 * result + stick.hashCode()
        result = 31 * result + buff.hashCode()
        result = 31 * result + loginIdentityType.hashCode()
        result = 31 * result + (mediaList?.hashCode() ?: 0)
        result = 31 * result + remainingTime.hashCode()
        result = 31 * result + voted.hashCode()
        result = 31 * result + totalVotes.hashCode()
        result = 31 * result + (pollOptions?.hashCode() ?: 0)
        result = 31 * result + isInBookmark.hashCode()
        result = 31 * result + viewCount.hashCode()
        result = 31 * result + favoriteCount.hashCode()
        result = 31 * result + (_topicInfo?.hashCode() ?: 0)
        result = 31 * result + (campaignType?.hashCode() ?: 0)
        result = 31 * result + hideState.hashCode()
        result = 31 * result + (threadsCoverInfo?.hashCode() ?: 0)
        result = 31 * result + verified.hashCode()
        result = 31 * result + aigcType.hashCode()
        result = 31 * result + isLocalCircle.hashCode()
        result = 31 * result + isProfileThreads.hashCode()
        result = 31 * result + isPreviewArticle.hashCode()
        result = 31 * result + isCampaigning.hashCode()
        result = 31 * result + isExplore.hashCode()
        result = 31 * result + isFromCirclePlaza.hashCode()
        return result
    }

    // This and the other fields declared in the class body are not written to the Parcel. A copy
    // rebuilt by CREATOR starts with their defaults.
    var draft: Boolean = false
    var recommended: Boolean = false
    // Filled on the first read of permission. The check on isInitialized keeps that first read
    // from throwing.
    private lateinit var _permission: Permission
    private val permission: Permission
        get() {
            if (!this::_permission.isInitialized) {
                _permission = Permission.fromIdentityType(loginIdentityType)
            }
            return _permission
        }

    /** Rebuilds [permission] from [loginIdentityType] after it changed (a join). */
    fun updatePermissions() {
        // Replaces the cached permission outright, so the next permission getter reads the current
        // loginIdentityType.
        _permission = Permission.fromIdentityType(loginIdentityType)
    }

    // isSelfIdentity returns false until this is set to true.
    var identityAllowed = false

    var marked = false

    // When it is applied, contentTitle, displayContent and displayPollOptions prefer it to the
    // server fields.
    var editedVersion: ThreadTranslation? = null

    var pinned: Boolean = false
        set(pinned) {
            field = pinned
        }

    var watched: Boolean = false

    // Delegates to buildTitleSpannable with the chosen title from contentTitle, the type-4 flag
    // and the campaign state; a null campaignType is passed as 0.
    fun buildArticleText(
        context: Context,
        isVerify: Boolean = false,
        bigStyle: Boolean = false,
        isThreadDetails: Boolean = false
    ): SpannableStringBuilder =
        buildTitleSpannable(
            context = context,
            isVerify = isVerify,
            isFour = isTypeFour,
            title = contentTitle,
            bigStyle = bigStyle,
            campaignType = this.campaignType ?: 0,
            isCampaigning = this.isCampaigning,
            isThreadDetails = isThreadDetails
        )

    // Same as buildArticleText with bigStyle and isThreadDetails left false.
    fun buildSimpleArticleText(context: Context, isVerify: Boolean): SpannableStringBuilder =
        buildArticleText(context, isVerify)

    // Reads fields in exactly the order writeToParcel writes them. Booleans come back as any
    // non-zero int meaning true.
    companion object CREATOR : Parcelable.Creator<CircleArticle> {

        override fun createFromParcel(parcel: Parcel): CircleArticle =
            with(parcel) {
                // Nested parcelables are loaded with this class's class loader.
                CircleArticle(
                    id = readLong(),
                    type = readInt(),
                    userInfo = readParcelable(CircleArticle::class.java.classLoader),
                    title = readString(),
                    content = readString(),
                    hiddenContent = readString(),
                    readPermission = readInt(),
                    source = readString(),
                    model = readString(),
                    site = readString(),
                    attachmentList = if (readInt() == 0) {
                        // Marker 0 means the list was null when written.
                        null
                    } else {
                        // After marker 1 comes the size, then that many items created through
                        // AttachmentInfoDTO.CREATOR.
                        val size = readInt()
                        ArrayList<AttachmentInfoDTO>(size).apply {
                            for (i in 0..<size)
                                add(AttachmentInfoDTO.CREATOR.createFromParcel(parcel))
                        }
                    },
                    dateline = readLong(),
                    mTime = readLong(),
                    status = readInt(),
                    circle = readParcelable(CircleArticle::class.java.classLoader),
                    like = readInt() != 0,
                    threadStat = readParcelable(CircleArticle::class.java.classLoader),
                    feedbackThreadVO = readParcelable(CircleArticle::class.java.classLoader),
                    stamp = readString(),
                    latestVersion = readString(),
                    stick = readInt() != 0,
                    buff = readInt(),
                    loginIdentityType = readInt(),
                    mediaList = if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        ArrayList<ExternalMedia>(size).apply {
                            for (i in 0..<size)
                                add(ExternalMedia.CREATOR.createFromParcel(parcel))
                        }
                    },
                    remainingTime = readLong(),
                    voted = readInt(),
                    totalVotes = readInt(),
                    pollOptions = if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        ArrayList<PollOption>(size).apply {
                            for (i in 0..<size)
                                add(PollOption.CREATOR.createFromParcel(parcel))
                        }
                    },
                    isInBookmark = readInt() != 0,
                    viewCount = readLong(),
                    favoriteCount = readLong(),
                    _topicInfo = readString(),
                    campaignType = if (readInt() == 0) {
                        // Marker 0 restores null, not 0; otherwise the next int is the value.
                        null
                    } else {
                        readInt()
                    },
                    hideState = readInt() != 0,
                    threadsCoverInfo = if (readInt() == 0) {
                        // Marker 0 means there was no cover; otherwise the cover follows inline.
                        null
                    } else {
                        AttachmentInfoDTO.CREATOR.createFromParcel(parcel)
                    },
                    verified = readInt() != 0,
                    aigcType = readInt(),
                    isLocalCircle = readInt() != 0,
                    isProfileThreads = readInt() != 0,
                    isPreviewArticle = readInt() != 0,
                    isCampaigning = readInt() != 0,
                    isExplore = readInt() != 0,
                    isFromCirclePlaza = readInt() != 0
                )
            }

        // Returns an array of the requested size with every slot null, for the Parcel framework to
        // fill.
        override fun newArray(size: Int): Array<CircleArticle?> = arrayOfNulls(size)
    }
}
