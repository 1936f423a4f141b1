package com.dalreren.perftest

/**
 * Where a search home event leads, as its click is logged.
 */
object EventDestinations {
    /** The link the event opens. */
    fun destinationOf(event: RecentEvent): String? = event.link
}

/**
 * The destination a link's click is logged with: the link itself.
 */
fun String.toLinkDestination(): String = this
