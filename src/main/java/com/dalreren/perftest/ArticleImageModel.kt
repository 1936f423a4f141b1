package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

/**
 * The images of a moment (up to nine) in the publisher's editor, shown as one grid row.
 *
 * @property attachmentModels The images, in their order in the grid; the grid changes this list
 * (also read as [images] and [getAttachments]).
 */
class ArticleImageModel(
    val attachmentModels: ArrayList<AttachmentUiModel> = ArrayList(),
) : ItemContent() {

    val images: List<AttachmentUiModel>
        get() = attachmentModels

    fun getAttachments(): ArrayList<AttachmentUiModel> = attachmentModels

    /** The first image, or null. */
    override fun getModel(): AttachmentUiModel? = attachmentModels.firstOrNull()

    override fun hasContent(): Boolean = attachmentModels.isNotEmpty()

    override fun toString(): String = "ArticleImageModel(images=${attachmentModels.size})"

    companion object {
        /** A grid holding [attachments] (none by default). */
        @JvmStatic
        fun create(attachments: List<AttachmentUiModel>? = null): ArticleImageModel =
            ArticleImageModel(ArrayList(attachments.orEmpty()))
    }
}
