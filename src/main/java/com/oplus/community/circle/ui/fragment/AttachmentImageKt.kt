/*
 * Picks the image source for an attachment and loads it into the ImageView with Glide, falling
 * back to a default placeholder drawable.
 */
package com.oplus.community.circle.ui.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.resources.R

fun loadAttachmentImage(
    imageView: ImageView, entity: AttachmentUiModel?
) {
    if (entity == null) {
        Glide.with(imageView)
            .load(R.drawable.bg_default_image_place_holder)
            .into(imageView)
        return
    }

    // With no local copy, the remote attachment URL is loaded with no placeholder; a local URI,
    // when present, takes priority below.
    if (entity.localUri == null) {
        Glide.with(imageView)
            .load(entity.attachmentInfo.url)
            .into(imageView)
        return
    }
    Glide.with(imageView)
        .load(entity.localUri).placeholder(R.drawable.bg_default_image_place_holder)
        .into(imageView)
}
