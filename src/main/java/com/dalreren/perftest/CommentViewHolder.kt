/*
 * Binds a comment row by setting three data-binding variables: the CommentItem, a CommentSet built
 * from its nested comment, and the shared action handler.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.oplus.community.model.entity.CommentDTO

open class CommentViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    private val handler: CommentActionHandler
) : DataBindingViewHolder2<CommentItem, ViewDataBinding>(parent, layoutId) {

    /** The row's binding; the rows of a comment list always have one. */
    fun binding(): ViewDataBinding = binding!!

    /**
     * A null comment yields null, which is then bound as commentSet; otherwise a reply-style,
     * non-hot set is built, and its text carries the reply id and the receiver's id and nickname.
     */
    private fun createCommentItem(context: Context, bean: CommentDTO?): CommentSet? {
        bean ?: return null
        return CommentItemFactory.createCommentSet(
            context,
            isHot = false,
            textContent = CommentItemFactory.createTextContent(
                replyCid = bean.replyCid, rawContent = bean.content,
                bean.receiver?.id, bean.receiver?.nicknameOrEmpty
            ),
            attachList = bean.attachments,
            isPending = bean.isPending,
            isReplyContent = true,
            handler = handler
        )
    }

    override fun bindItem(bean: CommentItem) {
        // binding?.run skips all three assignments when there is no binding, while binding()
        // throws in that case.
        binding?.run {
            setVariable(BR.item, bean)
            setVariable(
                BR.commentSet,
                createCommentItem(root.context, bean.comment)
            )
            setVariable(BR.handler, handler)
        }
    }
}
