/*
 * Declares the callbacks a host implements so an image picker can report image and video deletion,
 * item clicks and received content, and can register its add button and adapter.
 */
package com.dalreren.perftest

import android.view.View
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.richtext.editor.view.ArticleRichEditText

interface ImagePickerCallback {

    fun handleDeleteImageCallback(attachmentUiModel: AttachmentUiModel)

    fun handleClickImageItemCallback(
        isAdd: Boolean,
        position: Int,
        imageAttachmentList: List<AttachmentInfoDTO>?
    )

    fun handleDeleteVideoCallback(isVideo: Boolean)

    fun handleReceiveContentListener(editText: ArticleRichEditText, item: BaseCommentItem)

    fun hasDeleteAttachmentFlag(): Boolean

    fun registerAddImageBtn(view: View)

    fun registerImagePickerAdapter(imagePickerAdapter: ImagePickerAdapter)
}

/**
 * ImagePickerHolder is just another name for the same interface.
 */
typealias ImagePickerHolder = ImagePickerCallback
