package com.dalreren.perftest

import com.oplus.community.circle.ui.widget.CommentView

/**
 * The keys under which comment drafts are kept, one draft per reply target.
 */
object DraftKeys {

    /** The key of the draft that answers [target]: its comment id, or 0 for the thread itself. */
    fun keyOf(target: CommentView.Comment?): Long = target?.comId ?: 0L
}
