/*
 * Represents an image sticker that is inserted into the editor as a span over formatted text, with
 * its file URIs resolved through StickerManager. The commit path resolves the thumbnail URI, wraps
 * it in a StickerImageSpan keyed by id, and attaches that span to the text from
 * StickerTextFormatter. Parcelling skips stickerPackName, which the creator sets to null.
 */
package com.oplus.community.sticker.ui.entity

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.dalreren.perftest.StickerImageSpan
import com.dalreren.perftest.StickerManager
import com.dalreren.perftest.StickerTextFormatter
import com.oplus.community.sticker.R

internal data class ImageSticker(
    override val id: Long,
    override val name: String,
    val folderName: String?,
    val previewFileName: String,
    val coverFileName: String,
    private val stickerUrl: String,
    private val previewUrl: String,
    override var stickerPackName: String? = null
) : Previewable {

    override val layoutId = R.layout.sticker_item

    override fun commit(context: Context, inputConnection: InputConnection, editorInfo: EditorInfo) {
        // If no URI can be resolved, nothing is committed at all.
        createImageSpan(context)?.let {
            SpannableString(StickerTextFormatter.format(this)).run {
                // The span covers the whole formatted string, and the exclusive flags keep text
                // typed at either edge from joining it.
                setSpan(it, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                inputConnection.commitText(this, 1)
            }
        }
    }

    fun resolveStickerUri(context: Context) = StickerManager.getStickerUri(context, this)

    fun getStickerUri(context: Context) = resolveStickerUri(context)

    /**
     * The full-size image, the one the preview shows.
     */
    val contentFileName: String get() = previewFileName

    override fun resolveUri(context: Context): Uri? {
        return StickerManager.getStickerThumbnailUri(context, this)
    }

    private fun createImageSpan(context: Context): StickerImageSpan? {
        // The span receives the URI as a string, not as the Uri object.
        return resolveUri(context)?.run {
            StickerImageSpan(context, id, this.toString())
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(folderName)
        dest.writeString(previewFileName)
        dest.writeString(coverFileName)
        dest.writeString(stickerUrl)
        dest.writeString(previewUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageSticker> {
            // Reads in writeToParcel order. folderName is the only string that may be null, and
            // the last argument is passed as null because it is never written.
            override fun createFromParcel(parcel: Parcel) = ImageSticker(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                null
            )

            override fun newArray(size: Int) = arrayOfNulls<ImageSticker>(size)
        }
    }
}
