/*
 * Wraps an optional attachment model and optional li infos as list content that is always
 * selectable. Instances come only from create, because the constructor is private. The attachment
 * property reads and writes the same field that getModel returns, so the model can be replaced
 * after creation.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

class AttachmentListItem private constructor(
    private var attachmentModel: AttachmentUiModel?,
    val liInfos: List<ItemContent.LiInfo>?,
) : ItemContent() {

    override fun getModel(): AttachmentUiModel? = attachmentModel

    /**
     * An attached model whose content is null still counts as having no content.
     */
    override fun hasContent(): Boolean = attachmentModel?.content != null

    var attachment: AttachmentUiModel?
        get() = attachmentModel
        set(value) {
            attachmentModel = value
        }

    override fun isSelectable(): Boolean = true

    companion object {
        fun create(
            attachment: AttachmentUiModel? = null,
            liInfos: List<ItemContent.LiInfo>? = null
        ) = AttachmentListItem(attachment, liInfos)
    }
}
