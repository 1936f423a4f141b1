package com.dalreren.perftest

import com.oplus.community.model.entity.CommentDTO

/**
 * The small texts of a comment row.
 */
object CommentTextUtils {

    /** The line under the comment: the phone model it was sent from, when it tells one. */
    @JvmStatic
    fun getInfoText(comment: CommentDTO?): String? = comment?.takeIf { it.hasModelText }?.getModel()
}
