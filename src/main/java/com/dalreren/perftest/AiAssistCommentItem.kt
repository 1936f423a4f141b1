/*
 * Comment list item for AI-assist entries, made only through create, using the AI-assist comment
 * layout.
 */
package com.dalreren.perftest

import com.oplus.community.circle.R
import com.oplus.community.model.entity.CommentDTO

class AiAssistCommentItem private constructor(item: ItemContent) : BaseCommentItem(item) { companion object {
        fun create(item: ItemContent): AiAssistCommentItem {
            return AiAssistCommentItem(item)
        }
    }

    override fun getComment(): CommentDTO? {
        // A local copy lets the is-check smart-cast; anything not an AiAssistItem yields null.
        val item = item
        return if (item is AiAssistItem) {
            item.comment
        } else {
            null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_comment_detail_ai_assist_item
    }

}
