/*
 * Wraps InputMethodManager to show or hide the soft keyboard for a view. Every hide entry point
 * funnels into hideSoftKeyboard. That method ignores a null view and, when called off the main
 * thread, posts the hide to the view instead of calling the manager directly.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * The comparison is strictly greater, so this is true from API 29 on and false on P itself.
     */
    fun isAboveApi28(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.P

    /**
     * This is likewise true from API 31 on and false on R.
     */
    fun isAboveApi30(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.R

    /**
     * hide soft keyboard
     */
    fun hideSoftKeyboard(context: Context, view: View?) {
        if (view == null)
            return

        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Off the main looper, the request is deferred through view.post so it runs on the UI
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view.post {
                hideSoftKeyboardNow(inputManager, view)
            }
        } else {
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Focuses [view] and asks for the keyboard; true when the input method took the request.
     */
    fun showSoftInput(view: View): Boolean {
        // Focus is requested first so the view can receive input before the keyboard is shown.
        view.requestFocus()
        val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(view: View?) {
        view ?: return
        hideSoftKeyboard(view.context, view)
    }

    fun hideSoftInput(context: Context, view: View?) = hideSoftKeyboard(context, view)

    fun hide(view: View?) = hideSoftInput(view)

    /**
     * hide soft keyboard
     */
    private fun hideSoftKeyboardNow(inputManager: InputMethodManager, view: View) {
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
