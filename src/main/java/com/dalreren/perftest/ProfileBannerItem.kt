/*
 * A banner entry that Gson fills from the JSON keys id, desc, image, darkImage, webLink and
 * appLink. Gson sets private fields by reflection, so only image and the two links can be read
 * from outside, and nothing can be written from outside.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

class ProfileBannerItem {

    @SerializedName("id")
    private var id: Long = 0

    @SerializedName("desc")
    private var description: String? = null

    @SerializedName("image")
    var image: String? = null
        private set

    @SerializedName("darkImage")
    private var darkImage: String? = null

    @SerializedName("webLink")
    var webLink: String? = null
        private set

    @SerializedName("appLink")
    var appLink: String? = null
        private set

    /**
     * Value equality over all six fields, including those that have no public getter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileBannerItem) return false

        if (id != other.id) return false
        if (description != other.description) return false
        if (image != other.image) return false
        if (darkImage != other.darkImage) return false
        if (webLink != other.webLink) return false
        if (appLink != other.appLink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null, so description, image and
        // darkImage need no elvis, unlike the two links below.
        result = 31 * result + description.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + darkImage.hashCode()
        result = 31 * result + (webLink?.hashCode() ?: 0)
        result = 31 * result + (appLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProfileBannerItem(id=$id, title=$description, image=$image, darkImage=$darkImage, webLink=$webLink, appLink=$appLink)"
    }


}
