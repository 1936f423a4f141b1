package com.dalreren.perftest

/**
 * Show and dismiss control, with separate showing and visible flags.
 */
interface ToggleController {
    fun dismiss()
    val isShowing: Boolean
    fun show2()
    val isVisible: Boolean
}
