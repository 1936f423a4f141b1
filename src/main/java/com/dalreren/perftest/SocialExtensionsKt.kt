/*
 * Helpers for the social screens that pick display text, attachment info and row types from
 * notification and message entities, and turn paged lists into UI items. Image sizing runs on the
 * IO dispatcher and routes by URI scheme: content URIs are queried in MediaStore, and file URIs
 * have only their bounds decoded. It returns null on any failure. The attachment helpers branch
 * over the three MessageSource kinds, and Local and Pending share the LocalAttachmentMessage path.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.entity.UserSettings
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R
import com.oplus.microfiche.entity.ResultMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * True only when all six notification switches are on.
 */
fun UserSettings.areAllSettingsEnabled(): Boolean =
    isLikeEnabled && isCommentEnabled && isReplyEnabled && isMentionEnabled && isFollowEnabled && isMessageEnabled

/**
 * The call form the social tab uses.
 */
@JvmName("areAllSettingsEnabledOf")
fun areAllSettingsEnabled(settings: UserSettings): Boolean = settings.areAllSettingsEnabled()

fun SocialMessage.getCommentDisplayText(context: Context): String {
    // A direct comment takes precedence over a reply comment, and if both are null the result is
    // an empty string.
    val commentDto = this.comment ?: this.replyComment
    val text = commentDto?.getDisplayContent(context)
    if (!text.isNullOrEmpty()) {
        return text
    }

    val content = commentDto?.content
    // A comment with no text but with attachments gets the picture placeholder string, and one
    // with neither gets empty text.
    if (content.isNullOrEmpty()) {
        val attachments = commentDto?.attachmentList
        if (!attachments.isNullOrEmpty()) {
            return context.getString(R.string.nova_community_message_picture_comment)
        }
    }
    return ""
}

fun AttachmentSource.getAttachmentInfo(): AttachmentInfoDTO? {
    // Remote sources take the first attachment from their manager. Local and Pending sources
    // convert the info of a LocalAttachmentMessage, and any other manager type gives null.
    return when (this) {
        is MessageSource.Remote -> attachmentManager.getAttachments()?.firstOrNull()
        is MessageSource.Local -> {
            val attachment = attachmentManager as? LocalAttachmentMessage
            attachment?.info?.toAttachmentInfoDTO()
        }
        is MessageSource.Pending -> {
            val attachment = attachmentManager as? LocalAttachmentMessage
            attachment?.info?.toAttachmentInfoDTO()
        }
    }
}

suspend fun getImageSize(media: ResultMedia, context: Context): Size? =
    withContext(Dispatchers.IO) {
        // Non-images, URIs without a scheme and schemes other than content or file all yield null.
        if (!media.isImage) return@withContext null

        val scheme = media.uri.scheme ?: return@withContext null
        when (scheme) {
            "content" -> {
                getImageSizeByMediaStore(context, media.uri)
            }
            "file" -> {
                val path = media.uri.path
                getImageSizeByBitmapFactory(path)
            }
            else -> null
        }
    }

private suspend fun getImageSizeByBitmapFactory(path: String): Size? =
    withContext(Dispatchers.IO) {
        try {
            val options = BitmapFactory.Options().apply {
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the positive-size check below rejects a failed decode.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
        } catch (e: Exception) {
            null
        }
    }

private suspend fun getImageSizeByMediaStore(context: Context, uri: Uri): Size? =
    withContext(Dispatchers.IO) {
        try {
            context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT),
                null,
                null,
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Only the first row is read. A zero dimension gives null, and a missing
                    // column throws into the catch below.
                    val width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH))
                    val height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT))
                    if (width > 0 && height > 0) Size(width, height) else null
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }

fun SocialMessage.isDeleted(): Boolean {
    // The status comes from the comment, or else from the reply comment, and is compared against
    // the DELETED ordinal.
    val status = this.comment?.status ?: replyComment?.status
    return status == NotificationStatus.DELETED.ordinal
}

/**
 * Pending sources count as secondary and Local as primary, so Remote matches neither check.
 */
fun MessageItem.isSecondaryAttachment(): Boolean = data is MessageSource.Pending

fun SocialMessage.isNonInteractionEvent(): Boolean {
    return type != NotificationType.ArticleLiked.type &&
        type != NotificationType.TagInThread.type
}

fun SocialMessage.isArticleAvailable(): Boolean {
    val article = article
    return article != null && article.isStatusNormal
}

fun MessageItem.isPrimaryAttachment(): Boolean = data is MessageSource.Local

fun SocialMessage.getArticleText(): String = article?.toDisplayText() ?: ""

/**
 * The text a notification shows of its article: the title, else the content.
 */
fun CircleArticle.toDisplayText(): String? = contentTitle?.takeIf { it.isNotBlank() } ?: displayContent

/**
 * The call form the image row uses.
 */
@JvmName("getAttachmentInfoOf")
fun getAttachmentInfo(source: AttachmentSource) = source.getAttachmentInfo()

fun AttachmentSource.createItemViewModel(dateFormats: DateFormats): MessageItem? {
    // Local and Pending sources count as images only when their LocalAttachmentMessage content
    // says so, and any other manager type falls back to a text row.
    val isImage = when (this) {
        is MessageSource.Remote -> attachmentManager.isMediaMessage()
        is MessageSource.Local  -> (attachmentManager as? LocalAttachmentMessage)?.content?.isImage() == true
        is MessageSource.Pending  -> (attachmentManager as? LocalAttachmentMessage)?.content?.isImage() == true
    }
    // With no signed-in user there is no row at all, whatever the attachment kind.
    val userInfo = AppComponent.instance.service.currentUser ?: return null
    return if (isImage) {
        MediaMessageItem(this, userInfo, dateFormats)
    } else {
        TextMessageItem(this, userInfo, dateFormats)
    }
}

fun CommonListData<ChatConversation>.toDistinctBeans(): List<SocialUiItem<*>> {
    // Items that share a gid keep only their first occurrence, so list order decides which
    // duplicate survives.
    return this.items
        .distinctBy { it.gid }
        .map { it.toUiItem() }
}

/**
 * The call form the social view model uses.
 */
@JvmName("toDistinctBeansOf")
fun toDistinctBeans(list: CommonListData<ChatConversation>) = list.toDistinctBeans()

/**
 * This notification as a row: a new follower, or anything else.
 */
fun SocialMessage.toMessageWrapper(): MessageWrapper<SocialMessage> =
    if (type == NotificationType.Followed.type) FollowMessage(this) else NormalMessageItem(this)

fun CommonListData<SocialMessage>.toCommentBeans(): List<MessageWrapper<*>> =
    this.items.map { it.toMessageWrapper() }

fun List<ChatMessage>.toViewModels(
    other: UserInfo,
    dateFormats: DateFormats,
): List<MessageItem> {
    return map { it.toViewModel(other, dateFormats) }
}
