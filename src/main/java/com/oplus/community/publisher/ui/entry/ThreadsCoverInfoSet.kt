package com.oplus.community.publisher.ui.entry

import android.os.Parcel
import android.os.Parcelable
import com.dalreren.perftest.JsonParser
import com.oplus.community.model.entity.AttachmentUiModel

/**
 * What the cover panel opens with: the cover so far and the article's images to make one from.
 *
 * @property coverInfo The cover so far, if any.
 * @property attachments The article's images.
 */
class ThreadsCoverInfoSet(
    threadsCoverInfo: ThreadsCoverInfo?,
    attachment: List<AttachmentUiModel>,
) : Parcelable {

    val coverInfo: ThreadsCoverInfo? = threadsCoverInfo

    val attachments: List<AttachmentUiModel> = attachment

    /** Neither a cover nor an image to make one from. */
    fun isNoCover(): Boolean = coverInfo?.coverAttachment == null && attachments.isEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(coverInfo, flags)
        dest.writeStringList(attachments.map { JsonParser.toJson(it) })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreadsCoverInfoSet> {
            override fun createFromParcel(parcel: Parcel): ThreadsCoverInfoSet {
                val coverInfo: ThreadsCoverInfo? = parcel.readParcelable(ThreadsCoverInfo::class.java.classLoader)
                val attachments = parcel.createStringArrayList().orEmpty()
                    .map { JsonParser.fromJson(it, AttachmentUiModel::class.java) }
                return ThreadsCoverInfoSet(coverInfo, attachments)
            }

            override fun newArray(size: Int): Array<ThreadsCoverInfoSet?> = arrayOfNulls(size)
        }
    }
}
