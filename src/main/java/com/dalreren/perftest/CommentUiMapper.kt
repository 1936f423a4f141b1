/*
 * Turns a CommentDTO into the CommentData that a comment list binds. CommentItemFactory builds the
 * text and attachment models from the content, and the DTO itself supplies the comment, the
 * top-level flag and the quote data.
 */
package com.dalreren.perftest

import android.content.Context
import com.oplus.community.model.entity.CommentDTO

/**
 * 将 CommentDTO 转换为由 adapter 直接绑定的 CommentData.
 *
 * @param context 用 ViewGroup.context
 */
fun CommentDTO.toUiModel(context: Context): CommentData {
    // A null content is passed to the factory as an empty string.
    val itemResult = CommentItemFactory.create(
        context = context,
        isComment = true,
        content = content.orEmpty(),
        attachmentList = attachments,
    )
    return CommentData(
        comment = PermissionProvider.toComment(this),
        isComment = true,
        isTopLevel = isTopLevel(),
        quotable = toQuotable(),
        attachmentUiModel = itemResult.attachmentUiModel,
        textContent = itemResult.textContent,
    )
}
