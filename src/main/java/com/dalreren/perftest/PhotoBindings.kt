/*
 * Binds a photo attachment into a big-image view and turns attachment lists into photo items.
 */
package com.dalreren.perftest

import android.net.Uri
import android.view.View
import androidx.databinding.ObservableBoolean
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.microfiche.ui.CommunityBigImageView

fun bindImage(
    imageView: CommunityBigImageView,
    photo: PhotoItem,
    showLarger: Boolean,
) {
    val isLivePhoto = photo.attachment.isLivePhoto()
    // A live photo hides the view and skips loading altogether.
    imageView.visibility = if (isLivePhoto) View.GONE else View.VISIBLE
    if (!isLivePhoto) {
        // Uses the full url when a larger image is asked for or no separate medium url exists, and
        // otherwise getImageUrl(0, 0). A null url reaches showImage as a null Uri.
        val uri = (if (showLarger || !photo.attachment.hasDistinctMediumUrl()) {
            photo.attachment.url
        } else {
            val attachment = photo.attachment
            attachment.getImageUrl(0, 0)
        })?.let { Uri.parse(it) }
        imageView.showImage(uri)
    }
}

/**
 * Convert [List] of [AttachmentInfoDTO] to [ArrayList] of [PhotoItem].
 */
fun List<AttachmentInfoDTO>.toPhotoItems(): ArrayList<PhotoItem> =
    mapTo(ArrayList(size)) { PhotoItem(it, ObservableBoolean(it.isLivePhoto() || !it.hasDistinctMediumUrl())) }
