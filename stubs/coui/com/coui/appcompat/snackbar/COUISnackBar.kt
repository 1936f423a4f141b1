/*
 * Stand-in for the vendor UI kit's snack bar (com.coui.appcompat.snackbar.COUISnackBar): a
 * message with one action shown at the bottom of a view's window, built on Material's Snackbar.
 */
package com.coui.appcompat.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

class COUISnackBar private constructor(private val snackbar: Snackbar) {

    /** Adds the action [textRes] that runs [listener] and hides the bar. */
    fun setOnAction(textRes: Int, listener: View.OnClickListener) {
        snackbar.setAction(textRes, listener)
    }

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()

    val isShown: Boolean get() = snackbar.isShown

    companion object {
        /** A bar showing [text] for [duration] milliseconds over [view]'s window. */
        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): COUISnackBar =
            COUISnackBar(Snackbar.make(view, text, duration))
    }
}
