package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardHelper {

    fun showSoftInput(view: View): Boolean {
        view.requestFocus()
        return imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) == true
    }

    fun hideSoftInput(view: View): Boolean =
        imm(view.context)?.hideSoftInputFromWindow(view.windowToken, 0) == true

    fun hide(view: View): Boolean = hideSoftInput(view)

    /**
     * Hides the keyboard of [view], or of the activity's focused view when [view] is null.
     */
    fun hideSoftKeyboard(activity: Activity?, view: View?): Boolean {
        val target = view ?: activity?.currentFocus ?: return false
        return hideSoftInput(target)
    }

    private fun imm(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
