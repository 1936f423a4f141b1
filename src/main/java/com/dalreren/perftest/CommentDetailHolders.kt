package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import com.oplus.community.circle.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

// The rows of the comment detail's list (CommentListAdapter), each on its layout's binding.

/** The comment's author and text, with its like (the top row). */
class CommentUserViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<LayoutCommentDetailHeaderBinding>(parent, VIEW_TYPE, handler) {
    override fun bindItem(bean: BaseCommentItem) {
        super.bindItem(bean)
        val comment = bean.getComment()
        binding?.userLikeBg?.isActivated = comment?.isLiked == true
        binding?.userLikeBg?.setOnClickListener { (handler as? CommentActionHandler)?.onUpVoteClicked(comment) }
    }

    companion object {
        val VIEW_TYPE = R.layout.layout_comment_detail_header
    }
}

/** A video of the comment. */
class CommentVideoViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<LayoutCommentDetailItemVideoNormalBinding>(parent, VIEW_TYPE, handler) {
    companion object {
        val VIEW_TYPE = R.layout.layout_comment_detail_item_video_normal
    }
}

/** The comment's time and like count. */
class CommentFooterViewHolder(parent: ViewGroup, val job: Job, handler: CommentHandler) :
    BeanBindingViewHolder<LayoutCommentDetailFooterBinding>(parent, VIEW_TYPE, handler) {
    companion object {
        val VIEW_TYPE = R.layout.layout_comment_detail_footer
    }
}

/** A reply-like row of the detail list: a comment with its like. */
class CommentActionViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<LayoutCommentDetailReplyItemBinding>(parent, VIEW_TYPE, handler) {
    companion object {
        val VIEW_TYPE = R.layout.layout_comment_detail_reply_item
    }
}

/** A gap row; also what a row of no known type shows. */
open class CommentEmptyViewHolder(parent: ViewGroup, handler: CommentHandler, layout: Int = VIEW_TYPE) :
    BeanBindingViewHolder<androidx.databinding.ViewDataBinding>(parent, layout, handler) {
    companion object {
        val VIEW_TYPE = com.oplus.community.publisher.R.layout.adapter_item_article_divider
    }
}

class CommentLoadingViewHolder(parent: ViewGroup, handler: CommentHandler) : CommentEmptyViewHolder(parent, handler, VIEW_TYPE) {
    companion object {
        val VIEW_TYPE = R.layout.layout_comment_detail_divider
    }
}

class UnknownViewHolder(parent: ViewGroup, handler: CommentHandler) : CommentEmptyViewHolder(parent, handler)

typealias CommentContentBinding = LayoutCommentDetailHeaderBinding
typealias CommentImageBinding = LayoutCommentDetailItemImageBinding
typealias CommentActionBinding = LayoutCommentDetailReplyItemBinding

val LayoutCommentDetailHeaderBinding.userLikeBg: View get() = root.findViewById(R.id.user_like_bg)
val LayoutCommentDetailItemImageBinding.image: View get() = commentImage
val LayoutCommentDetailReplyItemBinding.commentLayout: LayoutCommentDetailReplyItemBinding get() = this
val LayoutCommentDetailReplyItemBinding.userLikeCommentBg: View get() = root.findViewById(R.id.user_like_comment_bg)
val LayoutCommentDetailReplyItemBinding.userLikeCommentCount: android.widget.TextView
    get() = root.findViewById(R.id.user_like_comment_count)

/** A job made on first use (the footer rows' shared work). */
fun lazyJob(): Lazy<Job> = lazy { SupervisorJob() }

/** [CommentMenuBinder]'s call form in the detail's rows. */
fun CommentMenuManager.registerCommentMenu(view: View, comment: com.oplus.community.model.entity.CommentDTO) = bindLongClickListener(view, comment)

/** The text of a detail row: the comment's text, or a hint's. */
fun setCommentContent(view: android.widget.TextView, content: ItemContent) {
    view.text = (content as? CommentDetailData)?.comment?.content ?: (content as? HintData)?.text
}
