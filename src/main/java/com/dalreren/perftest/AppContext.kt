package com.dalreren.perftest

import android.content.Context
import androidx.annotation.StringRes

/**
 * The application context, under the name the search repositories use.
 */
object AppContext {
    fun getAppContext(): Context = AppComponent.instance.context
}

/**
 * The names the search repositories give [Context.getString].
 */
fun Context.stringOf(@StringRes id: Int): String = getString(id)

fun Context.getStringById(@StringRes id: Int): String = getString(id)

/**
 * The names the search repositories give [CommunityLog] and its error log.
 */
val communityLog: CommunityLog get() = CommunityLog

fun logError(tag: String, msg: String?, throwable: Throwable?) = CommunityLog.error(tag, msg, throwable)
