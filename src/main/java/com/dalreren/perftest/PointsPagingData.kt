/*
 * Holds one page of points rows as mapped by Gson, with equality based on the values of both
 * fields.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

class PointsPagingData {
    /**
     * Both setters are private, so outside code only reads these values; Gson fills them from the
     * JSON keys "next" and "rows".
     */
    @SerializedName("next")
    var hasMore: Boolean = false
        private set

    @SerializedName("rows")
    var data: List<PointsRow>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointsPagingData) return false

        if (hasMore != other.hasMore) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hasMore.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PointsPagingData(hasMore=$hasMore, data=$data)"
    }
}
