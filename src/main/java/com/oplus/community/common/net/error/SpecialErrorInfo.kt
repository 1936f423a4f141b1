package com.oplus.community.common.net.error

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data model class for special error information.
 * 
 * This class is used to parse and represent special error information.
 *
 * @property image String representation of image URI
 * @property description error description
 * @property jumpText jump button text
 * @property h5JumpUrl URL for H5 page jump
 * @property appJumpUrl URL scheme for the App jump
 *
 */
data class SpecialErrorInfo(
    @SerializedName("image") private val image: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("jumpText") val jumpText: String?,
    @SerializedName("h5JumpUrl") private val h5JumpUrl: String?,
    @SerializedName("appJumpUrl") val appJumpUrl: String?
) : Parcelable {
    
    /** The page a special error sends the user to. */
    val url: String? get() = h5JumpUrl

    /**
     * Helper function for creating Uri on demand.
     *
     * @return Uri on success, null on failure
     */
    fun getImageUri(): Uri? {
        // A null or empty image string yields null without parsing, and a parse exception also
        // maps to null, so callers only need a null check.
        return image?.takeIf { it.isNotEmpty() }?.let {
            try {
                Uri.parse(it)
            } catch (e: Exception) {
                null
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel; the fields are matched by
        // position, not by name, so both sides must change together.
        dest.writeString(image)
        dest.writeString(description)
        dest.writeString(jumpText)
        dest.writeString(h5JumpUrl)
        dest.writeString(appJumpUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialErrorInfo> = SpecialErrorInfoCreator()

        /**
         * 特殊错误信息的Parcelable.Creator实现
         */
        private class SpecialErrorInfoCreator : Parcelable.Creator<SpecialErrorInfo> {
            override fun createFromParcel(source: Parcel): SpecialErrorInfo {
                // readString returns null for a null that was written, which the nullable
                // properties accept as is.
                return SpecialErrorInfo(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<SpecialErrorInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
