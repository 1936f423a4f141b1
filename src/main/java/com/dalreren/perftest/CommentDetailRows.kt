package com.dalreren.perftest

import com.oplus.community.circle.R
import com.oplus.community.model.entity.CommentDTO

/** The comment that a row of the comment detail shows (its header, content rows and footer). */
class CommentDetailData private constructor(val comment: CommentDTO) : ItemContent() {
    companion object {
        fun create(comment: CommentDTO) = CommentDetailData(comment)
    }
}

typealias CommentHeaderData = CommentDetailData
typealias CommentFooterData = CommentDetailData

/** A row of the comment detail that shows [CommentDetailData]'s comment in [layout]. */
open class CommentDetailRow(item: ItemContent, private val layout: Int) : BaseCommentItem(item) {
    override fun getLayoutResId(): Int = layout
    override fun getComment(): CommentDTO? = (item as? CommentDetailData)?.comment
}

/** The comment's author, with its text (the top row of the detail). */
class CommentHeaderItem(item: ItemContent) : CommentDetailRow(item, R.layout.layout_comment_detail_header)

/** A sticky comment shown as one row. */
object CommentDetailItem {
    fun create(item: CommentDetailData): BaseCommentItem = CommentHeaderItem(item)
}

/** A line of text the detail shows in place of the comment (deleted or hidden); [style] as given. */
class HintData private constructor(val style: Int) : ItemContent() {
    var text: CharSequence? = null

    companion object {
        fun create(style: Int) = HintData(style)
    }
}

/** The row of a [HintData]: a text row. */
object HintItem {
    fun create(item: HintData): BaseCommentItem = CommentDetailRow(item, R.layout.layout_comment_detail_item_text)
}

/** The gap between the comment and its replies. */
object DividerData {
    fun create(): ItemContent = DividerEntity()
}

/** The detail's rows for a comment: the header, one row per image, the footer. */
object CommentDetailFactory {
    fun create(comment: CommentDTO, source: DetailSource?): List<BaseCommentItem> {
        val data = CommentDetailData.create(comment)
        val images = comment.attachments.orEmpty().map { CommentDetailRow(data, R.layout.layout_comment_detail_item_image) }
        return listOf(CommentHeaderItem(data)) + images + CommentFooterItem.create(data) +
            CommentDetailRow(DividerData.create(), R.layout.layout_comment_detail_divider)
    }
}

/** Where the comment detail was opened from. */
enum class DetailSource

typealias LikeSource = LikeType
typealias ReplyItem = CommentDetailReplyItem
typealias StickReplyItem = CommentDetailReplyItem
typealias ReplyListAdapter = CommentReplyAdapter
typealias CommentEditResult = CommentResult

/** A reply shown among the detail's rows. */
class CommentReplyItem(item: ItemContent) : CommentDetailRow(item, R.layout.layout_comment_detail_reply_item)
