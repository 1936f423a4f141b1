package com.oplus.community.model.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A medium another app shared into the publisher.
 *
 * @property type [TYPE_IMAGE] or [TYPE_VIDEO].
 * @property uri Where the medium is.
 */
data class ShareInfo(
    val type: Int,
    val uri: Uri,
) : Parcelable {

    fun isImage(): Boolean = type == TYPE_IMAGE

    fun isVideo(): Boolean = type == TYPE_VIDEO

    /** The shares a publisher opens with are the ones the user chose. */
    fun isSelected(): Boolean = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeParcelable(uri, flags)
    }

    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareInfo> {
            override fun createFromParcel(parcel: Parcel) =
                ShareInfo(parcel.readInt(), parcel.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY)

            override fun newArray(size: Int): Array<ShareInfo?> = arrayOfNulls(size)
        }
    }
}

/**
 * The Uris of shared media.
 */
object ShareInfoUriMapper {
    fun toUriList(shareInfoList: List<ShareInfo>): List<Uri> = shareInfoList.map { it.uri }
}
