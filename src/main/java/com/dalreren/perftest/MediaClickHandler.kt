package com.dalreren.perftest

import android.widget.ImageView
import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * What a comment's images do when one is tapped.
 */
fun interface MediaClickHandler {
    fun onAttachmentClick(attachment: AttachmentInfoDTO?, image: ImageView?)
}
