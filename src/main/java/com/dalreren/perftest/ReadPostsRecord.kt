/*
 * Records how long a post was viewed; Gson serializes it as id and viewThreadDurationSecond, and
 * two records are equal when both values match.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class ReadPostsRecord(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("viewThreadDurationSecond")
    private val viewDurationSecond: Int
) : TaskResult {

    fun getViewDurationSecond(): Int {
        return viewDurationSecond
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadPostsRecord) return false

        if (id != other.id) return false
        if (viewDurationSecond != other.viewDurationSecond) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + viewDurationSecond.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReadPosts(id=$id, second=$viewDurationSecond)"
    }

    companion object {
        /**
         * Returns null for malformed JSON, for a missing key (optInt gives 0) or for a count of 0
         * or less. For example, {"viewThreadDurationSecond":15} gives a record with 15 seconds and
         * id 2000.
         */
        fun parse(result: String): ReadPostsRecord? {
            try {
                val json = JSONObject(result)
                val secondCnt = json.optInt("viewThreadDurationSecond")
                if (secondCnt > 0) {
                    return ReadPostsRecord(2000L, secondCnt)
                }
            } catch (e: Exception) {
                // Do nothing.
            }
            return null
        }
    }
}
