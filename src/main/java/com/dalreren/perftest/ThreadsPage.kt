package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import com.oplus.community.model.entity.CircleArticle

/**
 * A page of the recommended feed, loaded by cursor (the threads after [lastTid]).
 *
 * @property total How many threads the feed has.
 * @property articles The threads of the page.
 * @property lastTid The last thread's id: the next page starts after it.
 * @property hasNext Whether more threads follow.
 */
data class ThreadsPage(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName(value = "rows", alternate = ["articles"])
    val articles: List<CircleArticle>? = null,
    @SerializedName("lastTid")
    val lastTid: Long = 0,
    @SerializedName("next")
    val hasNext: Boolean = false,
)
