package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

/**
 * Short messages to the user, and finishing a screen with its result.
 */
object ToastHelper {

    @JvmStatic
    fun showToast(context: Context, resId: Int) = show(context, resId, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(context: Context, resId: Int, length: Int) {
        Toast.makeText(context, resId, length).show()
    }

    /** Finishes [activity] with [resultCode] and [data]. */
    @JvmStatic
    @JvmOverloads
    fun finishWithResult(activity: Activity, resultCode: Int, data: Intent? = null) {
        activity.setResult(resultCode, data)
        activity.finish()
    }
}
