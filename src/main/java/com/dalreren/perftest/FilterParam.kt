package com.dalreren.perftest

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.oplus.community.search.R

/**
 * A choice of the thread results' sort or time filter: the value the server gets ([id]) and the
 * label the user sees ([value]).
 */
data class FilterParam(
    @SerializedName("id") val id: String,
    @SerializedName("value") val value: String,
)

typealias FilterOption = FilterParam

/**
 * Sort orders by id: relevance, newest, most replies, most likes, latest reply.
 */
private val sortLabels = mapOf(
    "0" to R.string.search_sort_relevance,
    "1" to R.string.search_sort_newest,
    "2" to R.string.search_sort_most_replies,
    "3" to R.string.search_sort_most_likes,
    "4" to R.string.search_sort_latest_reply,
)

/**
 * Time ranges by id (their length in milliseconds; 0 for any time).
 */
private val timeLabels = mapOf(
    "0" to R.string.search_time_any,
    "604800000" to R.string.search_time_week,
    "2592000000" to R.string.search_time_month,
    "31536000000" to R.string.search_time_year,
)

fun Context.createSortFilterParam(id: String) = FilterParam(id, getString(sortLabels.getValue(id)))

fun Context.createTimeFilterParam(id: String) = FilterParam(id, getString(timeLabels.getValue(id)))

/**
 * The sort option with [id], null when there is none.
 */
fun findSortType(context: Context, id: String?): FilterParam? =
    id?.takeIf { it in sortLabels }?.let { context.createSortFilterParam(it) }

fun findTimeRange(context: Context, id: String?): FilterParam? =
    id?.takeIf { it in timeLabels }?.let { context.createTimeFilterParam(it) }
