/*
 * Bridges the platform back dispatcher to the dispatch methods of BackEventInput. The callback is
 * registered at the given priority when enabled handlers appear and unregistered when none remain.
 * On SDK 33 a plain callback only reports completion. On other versions an animation callback
 * forwards start, progress, cancel and completion, with platform events mapped by BackEventMapper.
 */
package com.dalreren.perftest

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/**
 * Forwards system back events from an [OnBackInvokedDispatcher]. The callback is registered only
 * while enabled handlers exist; on API 33 only the invoked event is forwarded.
 */
abstract class PredictiveBackHandler private constructor(
    private val dispatcher: OnBackInvokedDispatcher, private val priority: Int
) : BackEventInput() {

    /**
     * Picked once at construction; OnBackAnimationCallback needs API 34, so SDK 33 gets the
     * invoke-only callback.
     */
    private val callback: OnBackInvokedCallback =
        if (Build.VERSION.SDK_INT == 33) OnBackInvokedCallback { dispatchOnBackCompleted() } else createCallback()

    /**
     * Tracks dispatcher state so the callback is never registered or unregistered twice.
     */
    private var registered = false

    /**
     * Does nothing when the wanted state already matches the current one.
     */
    private fun updateRegistration(shouldBeRegistered: Boolean) {
        when {
            shouldBeRegistered && !registered -> {
                dispatcher.registerOnBackInvokedCallback(priority, callback)
                registered = true
            }

            !shouldBeRegistered && registered -> {
                dispatcher.unregisterOnBackInvokedCallback(callback)
                registered = false
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun createCallback(): OnBackInvokedCallback = createAnimationCallback()

    private fun createAnimationCallback(): OnBackAnimationCallback = object : OnBackAnimationCallback {

        override fun onBackCancelled() = dispatchOnBackCancelled()

        override fun onBackInvoked() = dispatchOnBackCompleted()

        override fun onBackProgressed(backEvent: BackEvent) {
            dispatchOnBackProgressed(BackEventMapper.fromPlatform(backEvent))
        }

        override fun onBackStarted(backEvent: BackEvent) =
            dispatchOnBackStarted(BackEventMapper.fromPlatform(backEvent))
    }


    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onHasEnabledHandlersChanged(hasEnabledHandlers: Boolean) {
        updateRegistration(hasEnabledHandlers)
    }
}
