/*
 * Reads a Parcelable ArrayList extra by key, calling the class-typed getter on API 33 and later
 * and the deprecated untyped one before that, where the element class goes unused.
 */
package com.dalreren.perftest

import android.content.Intent
import android.os.Build
import android.os.Parcelable

object IntentUtils {
    /** The typed getParcelableArrayListExtra from API 33, the untyped one before it. */
    fun <T : Parcelable> getParcelableArrayListExtraCompat(intent: Intent, key: String, clazz: Class<T>): ArrayList<T>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(key)
        }
}
