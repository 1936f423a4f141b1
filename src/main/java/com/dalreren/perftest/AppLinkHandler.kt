/*
 * Declares application setup, activity attachment, reset, and opening a link from an activity with
 * a failure callback.
 */
package com.dalreren.perftest

import android.app.Activity
import android.app.Application

interface AppLinkHandler {
    fun initialize(application: Application)
    fun openLink(activity: Activity, link:String, failCallback: () -> Unit)
    fun reset()
    fun attach(activity: Activity)
}
