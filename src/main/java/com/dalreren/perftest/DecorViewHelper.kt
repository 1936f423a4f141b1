package com.dalreren.perftest

import android.view.View

/** What a closing screen lets go of in its window's decor view. */
object DecorViewHelper {

    /** Drops the focus the window still holds, so the keyboard lets go of the screen's views. */
    fun release(decorView: View) {
        decorView.findFocus()?.clearFocus()
    }
}
