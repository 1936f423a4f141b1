package com.dalreren.perftest

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Listens for changes to window insets for a given [View] and applies them to a [SignalStore].
 */
@InsetsApi
class WindowInsetObserver(private val view: View) {
    /**
     * Pairs start and stop; calling either out of turn throws IllegalArgumentException.
     */
    private var observing = false
    private val attachListener = AttachStateListener()

    /**
     * Starts observing window insets and applies updates to the given [SignalStore].
     * Will throw if already called without first calling [stop].
     *
     * @param consumeWindowInsets when true, the window insets are consumed rather than passed on to child views.
     * @param windowInsetsAnimationsEnabled when true, installs a [WindowInsetsAnimationCallbackAdapter] on the view.
     */
    fun start(windowInsets: SignalStore, consumeWindowInsets: Boolean, windowInsetsAnimationsEnabled: Boolean) {
        if (observing) {
            throw IllegalArgumentException("start() called, but this ViewWindowInsetObserver is already observing")
        }

        // Maps status bars to combinedState, navigation bars to secondaryStore, system gestures to
        // primaryStore, IME to quaternaryStore, and display cutout to quinaryStore.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _: View, wic: WindowInsetsCompat ->
            val statusBar = windowInsets.combinedState
            val stateStatusBars = statusBar.getInsets()
            stateStatusBars.copy(wic.getInsets(WindowInsetsCompat.Type.statusBars()))
            statusBar.setVisible(wic.isVisible(WindowInsetsCompat.Type.statusBars()))

            val navigationBar = windowInsets.secondaryStore
            val navigationBarInsets = navigationBar.getInsets()
            navigationBarInsets.copy(wic.getInsets(WindowInsetsCompat.Type.navigationBars()))
            navigationBar.setVisible(wic.isVisible(WindowInsetsCompat.Type.navigationBars()))

            val systemGestures = windowInsets.primaryStore
            val systemGesturesInsets = systemGestures.getInsets()
            systemGesturesInsets.copy(wic.getInsets(WindowInsetsCompat.Type.systemGestures()))
            systemGestures.setVisible(wic.isVisible(WindowInsetsCompat.Type.systemGestures()))

            val ime = windowInsets.quaternaryStore
            val imeInsets = ime.getInsets()
            imeInsets.copy(wic.getInsets(WindowInsetsCompat.Type.ime()))
            ime.setVisible(wic.isVisible(WindowInsetsCompat.Type.ime()))

            val displayCutout = windowInsets.quinaryStore
            val displayCutoutInsets = displayCutout.getInsets()
            displayCutoutInsets.copy(wic.getInsets(WindowInsetsCompat.Type.displayCutout()))
            displayCutout.setVisible(wic.isVisible(WindowInsetsCompat.Type.displayCutout()))

            // CONSUMED stops the insets from reaching child views.
            if (consumeWindowInsets) WindowInsetsCompat.CONSUMED else wic
        }
        // Insets are dispatched only while the view is attached, so they are requested again on
        // each attach.
        view.addOnAttachStateChangeListener(attachListener)

        if (windowInsetsAnimationsEnabled) {
            ViewCompat.setWindowInsetsAnimationCallback(
                view,
                WindowInsetsAnimationCallbackAdapter(windowInsets)
            )
        } else {
            // Clears any animation callback left from an earlier start.
            ViewCompat.setWindowInsetsAnimationCallback(
                view,
                null
            )
        }

        // An already attached view gets no attach callback, so insets are requested here instead.
        if (view.isAttachedToWindow) {
            view.requestApplyInsets()
        }

        // Set only after all setup succeeds, so a throw earlier leaves observing false.
        observing = true
    }


    fun stop() {
        if (!observing) {
            throw IllegalArgumentException("stop() called, but this ViewWindowInsetObserver is not currently observing")
        }

        view.removeOnAttachStateChangeListener(attachListener)
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
        ViewCompat.setWindowInsetsAnimationCallback(view, null)

        observing = false
    }

    /**
     * Requests insets again whenever the view is attached to a window.
     */
    internal class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.requestApplyInsets()
        }

        /**
         * Nothing to undo on detach.
         */
        override fun onViewDetachedFromWindow(v: View) = Unit
    }
}
