package com.dalreren.perftest

import android.net.Uri
import com.oplus.community.model.entity.AttachmentUiModel

/**
 * Information of cover image.
 */
internal data class ImageCoverInfo(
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

    companion object
}
