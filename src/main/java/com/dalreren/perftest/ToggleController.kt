/*
 * Declares the calls an implementer provides to dismiss, pause playback and report whether it is
 * showing or visible.
 */
package com.dalreren.perftest

interface ToggleController {
    fun dismiss()
    fun isShowing(): Boolean
    fun pausePlayback()
    fun isVisible(): Boolean
}
