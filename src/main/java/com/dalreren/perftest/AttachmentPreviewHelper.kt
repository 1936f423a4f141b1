package com.dalreren.perftest

import android.content.Context
import com.bumptech.glide.Glide
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel

/**
 * Warms Glide's cache with the images a row is about to show.
 */
object AttachmentPreviewHelper {

    /** Starts loading each of [items] that has an address; null or empty does nothing. */
    fun preload(context: Context, items: List<AttachmentInfoDTO>?) {
        items?.forEach { item ->
            item.url?.let { url -> Glide.with(context).load(url).preload() }
        }
    }
}

/** What there is to preload of this medium: its server copy, once there is one. */
fun AttachmentUiModel.previewItems(): List<AttachmentInfoDTO> = listOfNotNull(attachmentInfo)
