package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

/**
 * An image in a thread's content.
 *
 * @property attachment The image (also the content's attachment model).
 * @property liInfos The list markers in front of the image, or null.
 * @property editable Whether the user may change or remove the image.
 * @property isReduced Whether the image is shown reduced (the editor toggles it).
 */
class ImageAttachmentItem(
    var attachment: AttachmentUiModel? = null,
    val liInfos: List<ItemContent.LiInfo>? = null,
    var editable: Boolean = true,
    var isReduced: Boolean = false,
) : ItemContent() {

    override fun getModel(): AttachmentUiModel? = attachment

    override fun isEditable(): Boolean = editable

    override fun isSelectable(): Boolean = true

    override fun toString(): String = "ImageAttachmentItem(attachment=$attachment)"

    companion object {
        @JvmStatic
        fun newInstance(
            attachment: AttachmentUiModel? = null,
            liInfos: List<ItemContent.LiInfo>? = null,
        ): ImageAttachmentItem = ImageAttachmentItem(attachment, liInfos)

        /** Same as [newInstance]. */
        @JvmStatic
        fun create(
            attachment: AttachmentUiModel? = null,
            liInfos: List<ItemContent.LiInfo>? = null,
        ): ImageAttachmentItem = ImageAttachmentItem(attachment, liInfos)
    }
}
