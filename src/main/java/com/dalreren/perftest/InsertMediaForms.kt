package com.dalreren.perftest

import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.community.model.entity.LocalAttachmentInfo

/**
 * The edit-profile page's form of [InsertMediaHelper.showPickImageSingleDialog]: [action] gets
 * the picked images, [selectedAttachment] the photo taken.
 */
fun InsertMediaHelper.showPickImageSingleDialog(
    action: ((PickResult) -> Unit)? = null,
    selectedAttachment: ((LocalAttachmentInfo?) -> Unit)? = null,
) = showPickImageSingleDialog(handlePickMedias = action, handleCaptureImage = selectedAttachment)

/**
 * The picked media, as the edit-profile page names them.
 */
val PickResult.medias: List<ResultMedia> get() = mediaList
