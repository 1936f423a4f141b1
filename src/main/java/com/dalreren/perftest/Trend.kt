/*
 * A Gson-mapped trend entry whose content is exposed through ValueProvider.getValue. Equality,
 * hash and text form all cover id, content and rank.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

class Trend : ValueProvider {
    @SerializedName("id")
    private var mKey: String? = null

    @SerializedName("content")
    private var mValue: String? = null

    @SerializedName("rank")
    val rank = 0L

    override fun getValue(): String? = mValue

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Trend) return false

        if (mKey != other.mKey) return false
        if (mValue != other.mValue) return false
        if (rank != other.rank) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id or content hashes as 0, consistent with equals.
        var result = mKey?.hashCode() ?: 0
        // Fields are combined with the usual 31 multiplier, so two Trends equal on all three
        // fields always share a hash.
        result = 31 * result + (mValue?.hashCode() ?: 0)
        result = 31 * result + rank.hashCode()
        return result
    }

    override fun toString(): String {
        return "Trend(id=$mKey, value=$mValue, rank=$rank)"
    }
}
