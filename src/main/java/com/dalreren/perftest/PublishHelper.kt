package com.dalreren.perftest

/**
 * Starts a new post from the feeds' publish button.
 */
object PublishHelper {

    /** Opens the editor, on the current screen. */
    fun start() {
        RouteBuilder.build("publish/article").navigate()
    }
}
