/*
 * Lets callers register and remove Consumer<Int> listeners for trim-memory notifications.
 */
package com.dalreren.perftest

import androidx.core.util.Consumer

interface TrimMemoryRegistry {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)
    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
