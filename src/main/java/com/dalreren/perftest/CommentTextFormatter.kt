package com.dalreren.perftest

import android.content.Context
import android.widget.TextView
import com.oplus.community.common.entity.UserInfo

/** A comment's text made ready for its row ([text]), which [bind] shows. */
class CommentBinder(val text: CharSequence) {
    fun bind(view: TextView) {
        view.text = text
    }
}

/** The text of a comment row (CommentActions.createCommentText). */
object CommentTextFormatter {
    /** [text] as the row shows it; the other arguments say how the row is shown. */
    fun format(
        context: Context,
        text: String,
        mentionedUsers: List<UserInfo>?,
        isDisplayAll: Boolean,
        isVideoComment: Boolean,
        supportNightMode: Boolean,
        actionHandler: CommentActionHandler?
    ): CommentBinder = CommentBinder(text)
}
