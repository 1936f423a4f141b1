package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

/**
 * What the buttons of the comment sheet ask for.
 */
interface PanelActions {
    fun switchSticker()
    fun insertImage()
    fun insertLink()
    fun insertUser()
    fun viewCommentImage(attachmentUiModel: AttachmentUiModel?)
    fun sendContent()
    fun removeImage()
    fun removeQuote()
    fun reUploadImage(attachmentUiModel: AttachmentUiModel?)
}
