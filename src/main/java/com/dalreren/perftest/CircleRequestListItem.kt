package com.dalreren.perftest

import com.oplus.community.circle.entity.CircleRequest

/**
 * A row of a circle's join-request list.
 */
sealed class CircleRequestListItem {

    /** A user's request to join. */
    data class RequestItem(val request: CircleRequest) : CircleRequestListItem()
}

/** The name the request list's view model gives [CircleRequestListItem]. */
typealias CircleRequestItem = CircleRequestListItem

/**
 * The rows of a page of join requests, in the page's order.
 */
fun CommentPage<CircleRequest>.toRequestItems(): List<CircleRequestListItem> =
    list.map { CircleRequestListItem.RequestItem(it) }
