/*
 * Carries a live photo's cover image and micro video strings, and moves them between Android
 * components as a Parcelable. Equality, hash and text form all use both fields. writeToParcel
 * writes coverImage then microVideo, and CREATOR reads them back in that same order, so the two
 * must change together.
 */
package com.oplus.community.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OLiveInfo(
    @SerializedName("coverImage")
    private val coverImage: String,
    @SerializedName("microVideo")
    private val microVideo: String,
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OLiveInfo> = object : Parcelable.Creator<OLiveInfo> {
            override fun createFromParcel(parcel: Parcel): OLiveInfo {
                // Reads in write order; a null string read here throws through the non-null
                // assertion.
                return OLiveInfo(
                    coverImage = parcel.readString()!!,
                    microVideo = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OLiveInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OLiveInfo) return false
        if (coverImage != other.coverImage) return false
        if (microVideo != other.microVideo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = coverImage.hashCode()
        result = 31 * result + microVideo.hashCode()
        return result
    }

    override fun toString(): String {
        return "OLiveInfo(coverImage=${coverImage}, microVideo=${microVideo})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(coverImage)
        dest.writeString(microVideo)
    }
}

/** The name attachments give the live-photo info ("oliveInfo"). */
typealias MotionPhotoInfo = OLiveInfo
