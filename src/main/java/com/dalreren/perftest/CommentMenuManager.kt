package com.dalreren.perftest

import android.view.View
import com.oplus.community.model.entity.CommentDTO

/**
 * The comment menus as the rows of a comment list attach them ([CommentMenuBinder] shows them).
 */
interface CommentMenuManager {

    /** Shows the comment's menu when [itemView] is long-pressed. */
    fun bindLongClickListener(itemView: View, comment: CommentDTO?)

    /** Shows the comment's menu when [itemView] asks for its context menu. */
    fun setContextMenuListener(itemView: View, comment: CommentDTO?)
}
