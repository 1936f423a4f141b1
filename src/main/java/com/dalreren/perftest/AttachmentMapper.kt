package com.dalreren.perftest

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CommentDTO

/**
 * Turns the attachments the server sends into the ones the rows show.
 */
object AttachmentMapper {

    /** A user's avatar address as rows and the mention history keep it: "" when the server sent none. */
    fun mapUrl(url: String?): String = url.orEmpty()

    /**
     * The attachments of [comment] to show: each with the standard size gears, so the rows load
     * scaled images (local files keep none).
     */
    fun resolveAttachments(comment: CommentDTO, attachments: List<AttachmentInfoDTO>): List<AttachmentInfoDTO> =
        attachments.map { it.withGears() }

    /** A post's text (HTML) as the styled text the editor edits. */
    fun parseText(text: String?): Spannable = SpannableStringBuilder(HtmlUtils.fromHtml(text.orEmpty()).trimmed())

    /**
     * A post's text as the editor's contents for a thread of [articleType]: one text block
     * showing [hint] (or the kind's own) while empty.
     */
    fun toContentItems(articleType: Int, text: String?, hint: CharSequence?): List<ItemContent> =
        listOf(TextItem(parseText(text), hint ?: TextItem.defaultHint(articleType)))
}
