/*
 * Tracks whether an observed lifecycle has passed through ON_STOP since its last ON_START. It sets
 * a private flag when the lifecycle stops and clears it when the lifecycle starts again.
 */
package com.dalreren.perftest

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * 记录生命周期是否经过 ON_STOP，ON_START 时复位
 */
class DialogVisibilityTracker {
    private var dismissedWhileStopped = false

    /**
     * Each call adds another observer to the given lifecycle, and every one of them writes the
     * same single flag.
     */
    fun observe(lifecycle: Lifecycle, dialog: DialogFragment) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (dismissedWhileStopped) {
                        dismissedWhileStopped = false
                    }
                }

                Lifecycle.Event.ON_STOP -> dismissedWhileStopped = true
                else -> Unit
            }
        })
    }
}
