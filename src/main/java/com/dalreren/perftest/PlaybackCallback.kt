/*
 * Callbacks for the prepared, completed and failed stages of playback.
 */
package com.dalreren.perftest

interface PlaybackCallback {
    fun onPrepared()
    fun onComplete()
    fun onError(errorCode: Int)
}
