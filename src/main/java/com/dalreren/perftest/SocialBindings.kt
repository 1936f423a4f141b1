package com.dalreren.perftest

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import com.oplus.community.social.R
import com.oplus.community.resources.R as ResR

/**
 * Shows [count] unread items on [view]; no badge when there are none, "99+" past 99.
 */
fun bindUnreadCount(view: TextView, count: Int) {
    view.isVisible = count > 0
    view.text = if (count > 99) "99+" else count.toString()
}

/**
 * A conversation row: a tap opens the chat, a long press offers pinning (or unpinning) and
 * deleting the conversation.
 */
fun View.bindConversation(conversation: ChatConversation, viewModel: SocialViewModel) {
    setOnClickListener { viewModel.reportConversationOpened(conversation) }
    setOnLongClickListener { view ->
        val sticky = conversation.isSticky()
        val items = listOf(
            PopupListItem(null, view.context.getString(if (sticky) R.string.social_conversation_unpin else R.string.social_conversation_pin), false, false, true),
            PopupListItem(null, view.context.getString(ResR.string.nova_community_delete), false, false, true),
        )
        COUIPopupListWindow(view.context).apply {
            setItemList(items)
            setDismissTouchOutside(true)
            setOnItemClickListener { _, _, position, _ ->
                when {
                    position == 1 -> viewModel.removeConversation(conversation)
                    sticky -> viewModel.unpinConversation(conversation)
                    else -> viewModel.pinConversation(conversation)
                }
                dismiss()
            }
        }.show(view)
        true
    }
}

/**
 * A chat row: the time above it (when shown), the sender's avatar, the text or image, the warning
 * of a failed image and the progress of one being sent. A tap on the image opens it.
 */
fun bindChatRow(
    time: TextView,
    avatar: ImageView?,
    message: TextView?,
    image: ImageView?,
    warning: View?,
    progress: View?,
    bean: MessageItem?,
) {
    time.text = bean?.timeText
    time.isVisible = bean?.timeText != null
    avatar?.let {
        it.loadAvatarUrl(bean?.userInfo?.avatarUrl.orEmpty())
        it.visibility = if (bean?.showTime != false) View.VISIBLE else View.INVISIBLE
    }
    message?.text = bean?.data?.getDisplayContent(message.context)
    image?.let { view ->
        Glide.with(view).load(bean?.data?.let(::getAttachmentInfo)?.url).into(view)
        view.setOnClickListener { bean?.bindView(it) }
    }
    warning?.isVisible = bean?.data is MessageSource.Pending || bean?.tips != null
    progress?.isVisible = bean?.data is MessageSource.Local
}

/**
 * What a notification says its sender did.
 */
@StringRes
private fun noticeTitle(type: Int): Int? = when (NotificationType.fromType(type)) {
    NotificationType.Comment -> R.string.social_notice_type_comment
    NotificationType.Reply -> R.string.social_notice_type_reply
    NotificationType.TagInThread -> R.string.social_notice_type_tag_in_thread
    NotificationType.ArticleLiked -> R.string.social_notice_type_article_liked
    NotificationType.CommentLiked -> R.string.social_notice_type_comment_liked
    NotificationType.Followed -> R.string.social_notice_type_followed
    NotificationType.ReplyLiked -> R.string.social_notice_type_reply_liked
    NotificationType.TagInComment -> R.string.social_notice_type_tag_in_comment
    NotificationType.TagInReply -> R.string.social_notice_type_tag_in_reply
    else -> null
}

private fun bindNoticeSender(avatar: ImageView, nickname: TextView, title: TextView, time: TextView, message: SocialMessage?, dateFormats: DateFormats?, currentTime: Long?) {
    avatar.loadAvatarUrl(message?.fromUser?.avatarUrl.orEmpty())
    nickname.text = message?.fromUser?.nickname
    title.text = message?.type?.let(::noticeTitle)?.let(title.context::getString)
    time.text = if (message != null && dateFormats != null) {
        dateFormats.formatRelativeTime(time.context, message.createTime, currentTime ?: System.currentTimeMillis())
    } else null
}

/**
 * A new follower: who, and when.
 */
fun bindFollowMessage(avatar: ImageView, nickname: TextView, title: TextView, time: TextView, message: SocialMessage?, dateFormats: DateFormats?, currentTime: Long?) =
    bindNoticeSender(avatar, nickname, title, time, message, dateFormats, currentTime)

/**
 * A notification of a comment, reply, mention or like: who did what and when, the comment's text
 * and the thread it is about. A tap on the thread opens it, a tap elsewhere opens the notification.
 */
fun bindNormalMessage(
    root: View,
    avatar: ImageView,
    nickname: TextView,
    title: TextView,
    time: TextView,
    content: TextView,
    original: View,
    originalImage: ImageView,
    originalContent: TextView,
    message: SocialMessage?,
    dateFormats: DateFormats?,
    currentTime: Long?,
    viewModel: FollowMessageViewModel?,
) {
    bindNoticeSender(avatar, nickname, title, time, message, dateFormats, currentTime)
    val text = message?.getCommentDisplayText(content.context).orEmpty()
    content.text = text
    content.isVisible = text.isNotEmpty()
    val article = message?.article
    original.isVisible = article != null
    originalContent.text = article?.contentTitle ?: article?.displayContent
    Glide.with(originalImage).load(article?.firstImage?.url).into(originalImage)
    originalImage.isVisible = article?.firstImage != null
    original.setOnClickListener { viewModel?.openThread(article) }
    root.setOnClickListener { message?.let { viewModel?.openMessage(it) } }
}
