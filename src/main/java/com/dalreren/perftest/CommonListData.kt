/*
 * Holds one page of a Gson-parsed paged list and tracks whether the pages fetched so far cover the
 * total count.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class CommonListData<T>(
    @SerializedName("total")
    var total: Int,
    @SerializedName("rows")
    val list: List<T>,
    @SerializedName("page")
    var page: Int,
    @SerializedName("next")
    var next: Boolean = false
) {

    var reachedEnd: Boolean = false
        private set

    /**
     * The other names callers give [list] and [reachedEnd].
     */
    val items: List<T> get() = list
    val isLastPage: Boolean get() = reachedEnd

    fun updatePage(newPage: Int? = null, limit: Int = 20): Boolean {
        newPage?.let {
            this.page = it
        }
        // Example: with total 45 and limit 20, page 2 gives 45 <= 40, which is false; page 3 gives
        // 45 <= 60, which is true, so the end is reached.
        reachedEnd = total <= (limit * page)
        return reachedEnd
    }
}
