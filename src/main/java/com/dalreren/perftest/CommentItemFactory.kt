package com.dalreren.perftest

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.widget.EditText
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.CircleArticle

/**
 * Builds the rows of the thread feeds.
 */
object CommentItemFactory {

    /** Comments may mention users: typing '@' opens the member picker. */
    fun isMentionEnabled(): Boolean = true

    /**
     * Puts "@name" of [user] into [editText] at [start] under [span], in place of the '@' just
     * typed before it, and a space after it.
     */
    fun insertUser(editText: EditText, user: SlimUserInfo, start: Int, span: CharacterStyle) {
        val text = editText.text ?: return
        var at = start.coerceIn(0, text.length)
        if (at > 0 && text[at - 1] == '@') {
            text.delete(at - 1, at)
            at--
        }
        insertSpanned(editText, text, at, "@${user.nickName}", span)
    }

    /** Puts the text of [link] into [editText] at [start] under [span], and a space after it. */
    fun insertLink(editText: EditText, link: Link, start: Int, span: CharacterStyle) {
        val text = editText.text ?: return
        insertSpanned(editText, text, start.coerceIn(0, text.length), link.text.ifBlank { link.url }, span)
    }

    private fun insertSpanned(editText: EditText, text: Editable, at: Int, content: String, span: CharacterStyle) {
        text.insert(at, "$content ")
        text.setSpan(span, at, at + content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.setSelection(at + content.length + 1)
    }

    /**
     * One row per thread of [page]: long articles (type 1) as article cards, other threads as
     * moments, with the video card when they carry an outside video.
     */
    fun toListItems(page: CommonListData<CircleArticle>): List<ListItem<*>> = toListItems(page.list)

    /** The rows of [articles], as for a page. */
    fun toListItems(articles: List<CircleArticle>): List<ListItem<*>> =
        articles.map { article ->
            val type = when {
                article.isStatusDeleted -> ItemType.DELETE
                article.type == 1 -> ItemType.Article
                !article.mediaList.isNullOrEmpty() -> ItemType.MomentWithYoutube
                else -> ItemType.Moment
            }
            CircleArticleItem(type, article)
        }

    /**
     * What a comment row shows: its text and its first attachment (rows show one medium). A row
     * the user cannot touch ([userInteractionable] false) shows simple content.
     */
    fun createCommentItem(
        context: Context,
        originContent: String,
        newAttachments: List<AttachmentInfoDTO>?,
        hasShowShare: Boolean,
        userInteractionable: Boolean,
        commentHandler: CommentHandler?
    ): CommentSet = CommentSet(
        textContent = SpannableStringBuilder(originContent),
        attachmentUiModel = newAttachments?.firstOrNull()?.let { AttachmentUiModel.fromAttachment(it) },
        isSimpleContent = !userInteractionable
    )

    /** What a reply row shows: the text of [buildReplyContent] and the reply's first attachment. */
    fun createReplyItem(
        context: Context,
        commentItem: CharSequence,
        attachments: List<AttachmentInfoDTO>?,
        hasShowShare: Boolean,
        commentHandler: CommentHandler?
    ): CommentSet = CommentSet(
        textContent = SpannableStringBuilder(commentItem),
        attachmentUiModel = attachments?.firstOrNull()?.let { AttachmentUiModel.fromAttachment(it) }
    )

    /**
     * A reply's text. A reply that answers another comment ([replyCid] set) to a named receiver
     * starts with the receiver's name in bold: "@name text".
     */
    fun buildReplyContent(
        replyCid: Long,
        content: String?,
        receiverId: Long?,
        receiverNickname: String?
    ): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        if (replyCid > 0 && receiverId != null && !receiverNickname.isNullOrEmpty()) {
            text.append("@$receiverNickname ", StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text.append(content.orEmpty())
    }

    /** [buildReplyContent] in the comment-detail rows' call form. */
    fun createTextContent(replyCid: Long, rawContent: String?, receiverId: Long?, receiverNickname: String?): SpannableStringBuilder =
        buildReplyContent(replyCid, rawContent, receiverId, receiverNickname)

    /** [createReplyItem] in the comment-detail rows' call form. */
    fun createCommentSet(
        context: Context,
        isHot: Boolean,
        textContent: CharSequence,
        attachList: List<AttachmentInfoDTO>?,
        isPending: Boolean,
        isReplyContent: Boolean,
        handler: CommentHandler?
    ): CommentSet = createReplyItem(context, textContent, attachList, isPending, handler)
}
