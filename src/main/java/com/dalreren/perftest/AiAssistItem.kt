package com.dalreren.perftest

import com.oplus.community.model.entity.CommentDTO

/**
 * The AI assistant's answer in a comment's detail: [comment] is what it wrote.
 */
class AiAssistItem(
    val comment: CommentDTO?,
) : ItemContent() {

    override fun isEditable(): Boolean = false
}
