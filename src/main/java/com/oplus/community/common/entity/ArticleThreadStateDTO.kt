/*
 * Holds a thread's like, comment, share, favourite and view counts, which Gson fills from JSON
 * (the comment count also from "replyCount") and Android passes between components as a
 * Parcelable. Equality and hashing cover all five counts. The parcel is written and read back in
 * one fixed field order.
 */
package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The counts of a thread: likes, comments, shares and favourites.
 */
class ArticleThreadStateDTO(
    @SerializedName("likeCount")
    private var likeCount: Int = 0,
    @SerializedName(value = "commentCount", alternate = ["replyCount"])
    private var commentCount: Long = 0,
    @SerializedName("shareCount")
    private var shareCount: Long = 0,
    @SerializedName("favoriteCount")
    private var favoriteCount: Int = 0,
    @SerializedName("viewCount")
    private var viewCount: Long = 0,
) : Parcelable {

    fun getLikeCount(): Int = likeCount

    fun setLikeCount(count: Int) {
        likeCount = count
    }

    /**
     * Overwrites the count just as setLikeCount does; it does not add to the old value.
     */
    fun updateLikeCount(count: Int) {
        likeCount = count
    }

    fun getCommentCount(): Long = commentCount

    fun setCommentCount(count: Long) {
        commentCount = count
    }

    fun getShareCount(): Long = shareCount

    fun getFavoriteCount(): Int = favoriteCount

    fun getViewCount(): Long = viewCount

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleThreadStateDTO) return false
        return likeCount == other.likeCount && commentCount == other.commentCount &&
            shareCount == other.shareCount && favoriteCount == other.favoriteCount &&
            viewCount == other.viewCount
    }

    /**
     * Mixes the same five counts that equals compares, so equal objects hash alike; for example,
     * likeCount 2 with every other count 0 gives 2·31⁴ = 1847042.
     */
    override fun hashCode(): Int {
        var result = likeCount
        result = 31 * result + commentCount.hashCode()
        result = 31 * result + shareCount.hashCode()
        result = 31 * result + favoriteCount
        result = 31 * result + viewCount.hashCode()
        return result
    }

    override fun toString(): String =
        "ArticleThreadStateDTO(likeCount=$likeCount, commentCount=$commentCount, shareCount=$shareCount, " +
            "favoriteCount=$favoriteCount, viewCount=$viewCount)"

    override fun describeContents(): Int = 0

    /**
     * The order int, long, long, int, long must match the reads in createFromParcel; a change to
     * one without the other misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(likeCount)
        dest.writeLong(commentCount)
        dest.writeLong(shareCount)
        dest.writeInt(favoriteCount)
        dest.writeLong(viewCount)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which the Parcelable framework needs.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleThreadStateDTO> {
            override fun createFromParcel(parcel: Parcel) = ArticleThreadStateDTO(
                parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readLong()
            )

            override fun newArray(size: Int): Array<ArticleThreadStateDTO?> = arrayOfNulls(size)
        }
    }
}
