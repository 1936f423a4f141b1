package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.shadows.ShadowLooper

/**
 * Runs [action], then waits (letting the main looper run) for the first value [this] sends after
 * it that [accept] takes, and returns it.
 */
fun <T> LiveData<T>.awaitValue(accept: (T) -> Boolean = { true }, action: () -> Unit = {}): T {
    val answers = mutableListOf<T>()
    val observer = Observer<T> { answers.add(it) }
    observeForever(observer)
    val before = answers.size
    action()
    val deadline = System.currentTimeMillis() + 30_000
    try {
        while (System.currentTimeMillis() < deadline) {
            answers.drop(before).firstOrNull(accept)?.let { return it }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    } finally {
        removeObserver(observer)
    }
    throw AssertionError("no answer")
}
