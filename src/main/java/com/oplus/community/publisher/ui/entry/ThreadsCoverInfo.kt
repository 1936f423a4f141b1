package com.oplus.community.publisher.ui.entry

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dalreren.perftest.JsonParser
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel

/**
 * The cover of an article: the image made for it (usually cropped from one of the article's
 * images) and, while it is being made, which image it came from.
 *
 * Parcelled with the cover as JSON, the way drafts keep attachment models.
 */
class ThreadsCoverInfo() : Parcelable {

    /** The cover image, once one was made. */
    var coverAttachment: AttachmentUiModel? = null
        private set

    /** The article image the cover was made from, if it was one of them. */
    private var sourceUri: String? = null

    private constructor(parcel: Parcel) : this() {
        coverAttachment = parcel.readString()?.let { JsonParser.fromJson(it, AttachmentUiModel::class.java) }
        sourceUri = parcel.readString()
    }

    /** Whether [uri] is the image the cover was made from. */
    fun isSelected(uri: Uri?): Boolean = uri != null && uri.toString() == sourceUri

    fun isCurrentCover(uri: Uri?): Boolean = isSelected(uri)

    /** Takes [attachment] as the image the cover is being made from. */
    fun updateAttachment(attachment: AttachmentUiModel?) {
        sourceUri = attachment?.localInfo?.uri?.toString()
    }

    /**
     * Takes the image at [uri] (the crop's result) as the cover; one [pickedFromGallery] came
     * from none of the article's images.
     */
    fun setCover(uri: Uri, pickedFromGallery: Boolean) {
        coverAttachment = AttachmentUiModel.fromUri(uri).apply { initState() }
        if (pickedFromGallery) {
            sourceUri = null
        }
    }

    /** A separate copy: choosing another cover on it leaves this one as it is. */
    fun copy(): ThreadsCoverInfo = ThreadsCoverInfo().also {
        it.coverAttachment = coverAttachment
        it.sourceUri = sourceUri
    }

    /** The cover is done once it reached the server. */
    fun isCoverConfirmed(): Boolean = coverAttachment?.isUploadSucceeded == true

    fun prepareUpload() {
        coverAttachment?.initState()
    }

    fun resetCoverState() {
        coverAttachment?.resetUploadState()
    }

    /** Drops the cover image (a crop was cancelled). */
    fun clearCover() {
        coverAttachment = null
    }

    /** Drops the cover and where it came from: no cover. */
    fun clearSelection() {
        coverAttachment = null
        sourceUri = null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(coverAttachment?.let { JsonParser.toJson(it) })
        dest.writeString(sourceUri)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreadsCoverInfo> {
            override fun createFromParcel(parcel: Parcel) = ThreadsCoverInfo(parcel)

            override fun newArray(size: Int): Array<ThreadsCoverInfo?> = arrayOfNulls(size)
        }

        /** The cover a thread or a draft already has on the server. */
        fun from(cover: AttachmentInfoDTO?): ThreadsCoverInfo =
            ThreadsCoverInfo().apply { coverAttachment = cover?.let { AttachmentUiModel.fromAttachment(it) } }
    }
}
