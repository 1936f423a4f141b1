package com.dalreren.perftest

/** What a row of a pop-up menu does when it is tapped. */
interface ClickAction {
    fun onClick()
}
