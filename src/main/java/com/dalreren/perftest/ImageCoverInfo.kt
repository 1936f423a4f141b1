package com.dalreren.perftest

import android.net.Uri
import com.oplus.community.model.entity.AttachmentUiModel

/**
 * Information of cover image.
 */
data class ImageCoverInfo(
    val type: Int,
    var attachment: AttachmentUiModel? = null,
    var isShowCropFlag: Boolean = false,
    var cropOriginUri: Uri? = null
) {
    /**
     * Only type 1 counts as an image. Every other value is treated as a non-image.
     */
    fun isImage(): Boolean {
        return type == 1
    }

    /** The flag under the names the cover list reads it: the item that is the chosen cover. */
    @set:JvmName("updateShowCropFlag")
    var showCropFlag: Boolean
        get() = isShowCropFlag
        set(value) {
            isShowCropFlag = value
        }

    val isSelected: Boolean get() = isShowCropFlag

    @get:JvmName("isImageType")
    val isImage: Boolean get() = isImage()

    companion object
}
