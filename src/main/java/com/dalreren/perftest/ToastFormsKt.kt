package com.dalreren.perftest

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * The other call forms of the app's toasts and failure messages.
 */
fun showToast(context: Context?, @StringRes resId: Int) {
    context?.showToast(resId)
}

fun showToastRes(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    context?.let { Toast.makeText(it, resId, duration).show() }
}

fun Context.showToastRes(@StringRes resId: Int) = showToastRes(this, resId)

@JvmName("showTextToast")
fun showToast(context: Context?, text: CharSequence?) {
    context?.showToast(text)
}

fun Context.showToast(text: CharSequence?) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Shows the message of a failure, as [getErrorMessage] words it.
 */
fun Context.showToast(e: Exception) = showToast(getErrorMessage(e))

/**
 * The message a failure shows: its own message, or a general server error.
 */
fun getErrorMessage(e: Throwable?): String = e?.messageF ?: "Server error"

/**
 * Tells the user a request failed (see [showResultError]).
 */
fun showFailure(result: Result.Failure) = result.showResultError()

/**
 * Tells the user [result] failed; [error] is the message for failures without their own.
 */
fun showResultError(result: Result.Failure, error: Int? = null) = result.showResultError(error)
