@file:JvmName("CommentActionBindings")

package com.dalreren.perftest

import android.view.View
import com.oplus.community.model.entity.CommentDTO

/**
 * A tap on the comment opens what the page offers for it ([CommentEventListener.onCommentMoreClick]);
 * without a comment or a page the view takes no taps.
 */
fun bindActions(view: View, comment: CommentDTO?, handler: CommentEventListener?) {
    if (comment == null || handler == null) {
        view.setOnClickListener(null)
        return
    }
    view.setOnClickListener { handler.onCommentMoreClick(comment) }
}
