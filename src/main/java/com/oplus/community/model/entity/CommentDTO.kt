/*
 * Models one comment or reply as parsed by Gson from the listed JSON names, and carries it between
 * Android components as a Parcelable. Read-only properties derive the row's display state from
 * status, type, flags, counters and the optional [commentState]. like, unpraise, addReply and the
 * decrement methods change the local counters in place, creating an [ActivityCount] when none
 * exists. Permission and the sticker-filtered text are computed on first use and cached in private
 * fields. writeToParcel and CREATOR must handle the same fields in the same order, and the
 * companion factories build comments and replies created on the device.
 */
package com.oplus.community.model.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.AttachmentQuotable
import com.dalreren.perftest.CommentQuotable
import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.Quotable
import com.dalreren.perftest.UserSession
import com.dalreren.perftest.stickerSelfRegex
import com.oplus.community.common.entity.Permission
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.resources.R

/**
 * Only constructor properties take part in the data-class equals, hashCode, copy and parcel round
 * trip; the body fields below (enabled, commentState, listStartTime, the caches) are left out of
 * all of these and come back at their defaults after unparcelling.
 */
data class CommentDTO(
    @SerializedName("id") var id: Long = -1L,
    @SerializedName("tid") var articleId: Long = -1L,
    @SerializedName("type") var type: Int = -1,
    @SerializedName("fromUserBasicInfo") var author: UserInfo? = null,
    @SerializedName("toUserBasicInfo") var receiver: UserInfo? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("parentCid") var parentCid: Long? = null,
    @SerializedName("model") private var model: String? = null,
    @SerializedName("status") var status: Int = -1,
    @SerializedName(value = "attachments", alternate = ["attachmentList"]) var attachmentList: List<AttachmentInfoDTO>? = null,
    @SerializedName("atUserBasicInfoList") var atUserBasicInfoList: List<UserInfo>?= null,
    @SerializedName("ctime") var createTime: Long = 0L,
    @SerializedName("commentStat") var activityCount: ActivityCount? = null,
    @SerializedName("praised") var liked: Boolean = false,
    @SerializedName("stick") var stick: Boolean = false,
    @SerializedName("verified") var verified: Boolean = false,
    @SerializedName("featured") var featured: Boolean = false, //是否被作者精选标记
    @SerializedName("identityType") var identityType: Int = -1,
    @SerializedName("replyPage") var replyList: CommonListData<CommentDTO>? = null,
    @SerializedName("buff") var buff: Int = 0,
    @SerializedName("replyCid") var replyCid: Long = -1L,
    @SerializedName("quote") var _quote: String? = null,
    @SerializedName("merged") var merged: Long? = -1L, // -1:normal comment    1:merged comment
    @SerializedName("aigcSource") var aigcType: Int = 0, // 0:normal comment, 1:aigc comment
    @SerializedName("aigcInfoItem") var aigcInfo: CommentAigcDTO? = null
) : Parcelable {
    // Read by [isTypeOneEnabled], which is true only for a reply (type 1) while this stays true.
    var enabled = true
    var flagged = false
    // Optional per-row state that the isState* properties and [effectiveContent] read, and that
    // [toQuotable] passes into the quote; when it is null, every isState* check is false.
    var commentState: CommentTranslation? = null
    /** When the list showing the comment started its session (the followed comments). */
    var listStartTime = 0L
    // Sets [listStartTime], which is not part of the parcel and starts at 0 for a comment read
    // from one.
    fun setStartTime(time: Long) { listStartTime = time }
    // Filled on the first [permission] read and reused afterwards.
    private var cachedPermission: Permission? = null
    private var cachedDisplayContent: String? = null // 缓存的展示文本，避免每次都执行正则

    // Built from [identityType] through [resolvePermission].
    val permission: Permission
        get() = resolvePermission()

    // Falls back to 0 when the server sent no commentStat.
    val replyCount: Int
        get() = activityCount?.replyCount ?: 0

    /** How many likes the comment has: the like counter, 0 when absent. */
    val praiseCount: Int
        get() = activityCount?.likeCount ?: 0

    // Items of the embedded reply page, or null when no page was sent or added.
    val replies: List<CommentDTO>?
        get() = replyList?.items

    /** The rows' name for [attachmentList]. */
    val attachments: List<AttachmentInfoDTO>?
        get() = attachmentList

    /** The rows' name for [liked]. */
    val isPraised: Boolean
        get() = liked

    /** Whether the user may act on the comment (its author or a manager): the row shows its menu button. */
    fun canOperate(): Boolean = isAuthorOrHasPermission

    /** Whether the comment row shows it as plain text only: [isPlain] and no attachment. */
    fun isPlainText(): Boolean = isPlain && attachmentList.isNullOrEmpty()

    /** Whether the comment is pinned to the top ([stick]). */
    fun isTop(): Boolean = stick

    // Marked as featured by the article's author (see the field note on [featured]).
    fun isFeatured(): Boolean = featured

    /** Whether its text is shown: a hidden comment's is not. */
    fun isContentVisible(): Boolean = !isHidden

    // Lazily caches the result, so Permission.fromIdentityType runs at most once per instance.
    private fun resolvePermission(): Permission {
        if (cachedPermission == null) {
            cachedPermission = Permission.fromIdentityType(identityType)
        }
        return cachedPermission!!
    }

    // 获取展示文本（带缓存），用于过滤贴图等自定义字符
    fun getDisplayContent(context: Context): String? {
        // Null content returns null and leaves the cache empty, so a later call made after content
        // is set still fills it.
        val raw = content ?: return null
        if (cachedDisplayContent == null) {
            // Each sticker match of [stickerSelfRegex] becomes the localized placeholder text; the
            // result is kept and returned on every later call without running the regex again.
            cachedDisplayContent = stickerSelfRegex.replace(
                raw,
                context.getString(R.string.nova_community_image_sticker_placeholder)
            )
        }
        return cachedDisplayContent
    }

    // Clears the like flag and lowers the like counter by one, never below 0: a count of 1 becomes
    // 0 and a count of 0 stays 0.
    fun unpraise() {
        liked = false
        activityCount?.let {
            it.likeCount = Math.max(0, it.likeCount - 1)
            // Returns from unpraise, so the default counter below is created only when none
            // existed.
            return
        }
        activityCount = ActivityCount()
    }

    // Appends a locally created reply and raises both the page total and the reply counter by one.
    fun addReply(reply: CommentDTO) {
        if (replyList == null) {
            // A fresh page is created with an ArrayList so the cast below can append to it.
            replyList = CommonListData(0, ArrayList(), 0)
        }

        replyList?.let { list ->
            // Reply pages come from Gson or from the line above, both backed by an ArrayList.
            (list.items as MutableList<CommentDTO>).add(reply)
            // The page total is kept in step with the appended item.
            list.total += 1
        }
        // With no counter yet, a new one starts at replyCount 1; otherwise 2 replies become 3.
        activityCount?.let { it.replyCount += 1 }
            ?: run { activityCount = ActivityCount(replyCount = 1) }
    }

    // Sets the like flag and adds one like, or starts a counter at likeCount 1 when there was
    // none.
    fun like() {
        liked = true
        activityCount?.let {
            it.likeCount += 1
        } ?: run {
            activityCount = ActivityCount(likeCount = 1)
        }
    }

    // With no counter, a default [ActivityCount] is created and nothing is subtracted; otherwise
    // this behaves like [decrementReplyCount].
    fun decrementReplyOrInit() {
        activityCount ?: run {
            activityCount = ActivityCount()
            return
        }
        decrementReplyCount()
    }

    // Lowers the reply counter by one, clamped at 0, and does nothing when there is no counter.
    fun decrementReplyCount() {
        activityCount?.let {
            it.replyCount = (it.replyCount - 1).coerceAtLeast(0)
        }
    }

    // Status 0 means pending; the factories below create comments with status 1.
    val isPending: Boolean
        get() = status == 0

    // Status 2 hides the text ([isContentVisible] is then false).
    val isHidden: Boolean
        get() = status == 2

    val isNormal: Boolean
        get() = !stick && !verified

    val isStickOrVerified: Boolean
        get() = stick || verified

    val isPlain: Boolean
        get() = !verified && !featured

    val isTopLevel: Boolean
        get() = type == 0

    // True when the identity carries permission bit 128 or the current session user wrote the
    // comment; [canOperate] returns this.
    val isAuthorOrHasPermission: Boolean
        get() = permission.hasPermission(128L) || UserSession.isCurrentUser(author?.id)

    // 需要全局开关开启且具备对应权限位
    val hasSpecialPermission: Boolean
        get() = NetworkEnvironment.isOverseasEnabled() && permission.hasPermission(2097152L)

    // Only the value 1 counts; the default -1 and a null read from a parcel both mean not merged.
    val isMerged: Boolean
        get() {
            return this.merged == 1L
        }

    val isReply: Boolean
        get() = type == 1

    val isAigcGenerated: Boolean
        get() = aigcType == 1

    // True when there is no aigcInfo, its sourceText is null or empty, or sourceText is exactly
    // "0".
    val isAigcSourceEmpty: Boolean
        get() = aigcInfo?.sourceText.isNullOrEmpty() ||
                aigcInfo?.sourceText == "0"

    val aigcSourceIds: List<Long>?
        get() = aigcInfo?.sourceIds

    // Uses the plural resource with the source count as both quantity and format argument; a
    // missing aigcInfo gives count 0.
    fun getAigcSourceText(context: Context): String {
        val aigcSourceCount = aigcInfo?.sourceCount ?: 0

        return context.getResources().getQuantityString(
            R.plurals.nova_community_ai_source_count, aigcSourceCount, aigcSourceCount
        )
    }

    val hasAigcSources: Boolean
        get() = (aigcInfo?.sourceCount ?: 0) > 0

    val isTypeOneEnabled: Boolean
        get() = isReply && enabled

    val isCurrentUserAuthor: Boolean
        get() = UserSession.isCurrentUser(author?.id)

    // True from 4 replies up: 3 gives false, 4 gives true.
    val hasManyReplies: Boolean
        get() = replyCount > 3

    // True for any buff other than 1, 2 or 3, including the default 0.
    val isBuffExcluded: Boolean
        get() = buff != 1 && buff != 2 && buff != 3

    val isNotStickOrFeatured: Boolean
        get() = !stick && !featured

    val isFeaturedComment: Boolean
        get() = featured

    val isStateCollapsed: Boolean
        get() = commentState?.isCollapsed() ?: false

    val isStateExpanded: Boolean
        get() = commentState?.isExpanded() ?: false

    val isStateEditing: Boolean
        get() = commentState?.isEditing() ?: false

    val isStateFlagged: Boolean
        get() = commentState?.isFlagged() ?: false

    // Never returns null: a missing model becomes an empty string.
    fun getModel(): String = model ?: ""

    // Needs a non-empty model and a status other than 0; a pending comment never reports model
    // text.
    val hasModelText: Boolean
        get() = getModel().length > 0 && !isPending

    // Returns null unless there is a receiver and a non-empty [_quote]; the quote carries the
    // receiver, quote text, attachments and row state.
    fun toQuotable(): Quotable? {
        return receiver?.takeIf {
            !_quote.isNullOrEmpty()
        }?.let {
            CommentQuotable(
                it,
                _quote!!,
                attachmentList,
                commentState
            )
        }
    }

    // Shows the merged text only when the row state asks for it and that text is non-empty; in
    // every other case, including no row state, the raw [content] is used.
    val effectiveContent: String?
        get() {
            val displayOnMerge = commentState?.shouldDisplayMerged() ?: false
            val mergedText = commentState?.mergedText()
            return if (displayOnMerge && !mergedText.isNullOrEmpty()) {
                mergedText
            } else {
                content
            }
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentDTO> {
            override fun createFromParcel(parcel: Parcel): CommentDTO {
                // Named arguments are evaluated in source order, so the reads run in the same
                // order as the writes in [writeToParcel].
                return CommentDTO(
                    id = parcel.readLong(),
                    articleId = parcel.readLong(),
                    type = parcel.readInt(),
                    author = parcel.readParcelable(CommentDTO::class.java.classLoader),
                    receiver = parcel.readParcelable(CommentDTO::class.java.classLoader),
                    content = parcel.readString(),
                    parentCid = if (parcel.readInt() == 0) null else parcel.readLong(),
                    model = parcel.readString(),
                    status = parcel.readInt(),
                    attachmentList = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The element count written after the presence flag, read before the
                        // elements themselves.
                        val size = parcel.readInt()
                        mutableListOf<AttachmentInfoDTO>().apply {
                            for (i in 0 until size) {
                                add(AttachmentInfoDTO.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    atUserBasicInfoList = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        mutableListOf<UserInfo?>().apply {
                            for (i in 0 until size) {
                                // Each user is read with readParcelable and may be null, although
                                // the list is cast to a non-null element type.
                                add(parcel.readParcelable(CommentDTO::class.java.classLoader))
                            }
                        } as List<UserInfo>
                    },
                    createTime = parcel.readLong(),
                    activityCount = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ActivityCount.CREATOR.createFromParcel(parcel)
                    },
                    liked = parcel.readInt() != 0,
                    stick = parcel.readInt() != 0,
                    verified = parcel.readInt() != 0,
                    featured = parcel.readInt() != 0,
                    identityType = parcel.readInt(),
                    replyList = parcel.readValue(CommentDTO::class.java.classLoader) as CommonListData<CommentDTO>?,
                    buff = parcel.readInt(),
                    replyCid = parcel.readLong(),
                    _quote = parcel.readString(),
                    merged = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    aigcType = parcel.readInt(),
                    aigcInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        CommentAigcDTO.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            // Used by Android to build arrays of this type when unparcelling.
            override fun newArray(size: Int): Array<CommentDTO?> = arrayOfNulls(size)
        }

        /**
         * Builds a top-level comment (type 0, status 1, identityType 3) from local data, with the
         * quoted text taken from [quotable].
         */
        fun createFromQuotable(
            commentId: Long,
            articleId: Long,
            fromAuthor: UserInfo,
            toAuthor: UserInfo,
            createTime: Long,
            content: String,
            replyCid: Long,
            quotable: Quotable?,
            attachmentList: List<AttachmentInfoDTO>?,
            model: String?
        ): CommentDTO {
            // Only an [AttachmentQuotable] contributes attachments; any other quotable just gives
            // its text.
            val actions = quotable as? AttachmentQuotable

            val quote = quotable?.contentText
            // Quoted attachments come first, then the new ones: quoted [a, b] with new [c] gives
            // [a, b, c]; with no quoted attachments the new list, null included, is used as is.
            val mergedAttachments = actions?.attachments
                ?.let { it + (attachmentList ?: emptyList()) }
                ?: attachmentList
            return CommentDTO(
                id = commentId,
                articleId = articleId,
                type = 0,
                author = fromAuthor,
                receiver = toAuthor,
                createTime = createTime,
                content = content,
                replyCid = replyCid,
                _quote = quote,
                attachmentList = mergedAttachments,
                model = model,
                status = 1,
                identityType = 3
            )
        }

        /**
         * Builds a reply (type 1, status 1, identityType 3) under the comment [commentId], stored
         * as [parentCid]; unlike the factory above it sets no quote.
         */
        fun createReply(
            replyId: Long,
            commentId: Long,
            articleId: Long,
            fromAuthor: UserInfo,
            toAuthor: UserInfo,
            createTime: Long,
            content: String,
            replyCid: Long,
            attachmentList: List<AttachmentInfoDTO>?,
            model: String?
        ): CommentDTO {
            return CommentDTO(
                id = replyId,
                articleId = articleId,
                type = 1,
                author = fromAuthor,
                receiver = toAuthor,
                createTime = createTime,
                content = content,
                parentCid = commentId,
                replyCid = replyCid,
                attachmentList = attachmentList,
                model = model,
                status = 1,
                identityType = 3
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of every write below is the order [CREATOR] reads in; adding, removing or
        // moving a field means changing both together.
        parcel.writeLong(id)
        parcel.writeLong(articleId)
        parcel.writeInt(type)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(receiver, flags)
        parcel.writeString(content)
        // A nullable field is written as int 1 plus its value, or as int 0 alone when null.
        parentCid?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(model)
        parcel.writeInt(status)
        attachmentList?.let { list ->
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many to read back.
            parcel.writeInt(list.size)
            list.forEach {
                // Attachments are written inline without a class name, matching
                // AttachmentInfoDTO.CREATOR on the reading side.
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        atUserBasicInfoList?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                // Users go through writeParcelable, which stores the class name that
                // readParcelable needs.
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeLong(createTime)
        activityCount?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // Booleans are stored as int 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (liked) 1 else 0)
        parcel.writeInt(if (stick) 1 else 0)
        parcel.writeInt(if (verified) 1 else 0)
        parcel.writeInt(if (featured) 1 else 0)
        parcel.writeInt(identityType)
        parcel.writeValue(replyList)
        parcel.writeInt(buff)
        parcel.writeLong(replyCid)
        parcel.writeString(_quote)
        merged?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(aigcType)
        aigcInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
