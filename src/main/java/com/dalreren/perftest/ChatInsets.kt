package com.dalreren.perftest

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the chat's root by the [persistentTypes] insets (the system bars), and by the
 * [deferredTypes] ones (the keyboard) only once their animation has ended, so the rows above the
 * keyboard can follow it while it moves.
 */
class RootInsetsCallback(
    private val persistentTypes: Int,
    private val deferredTypes: Int,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE), OnApplyWindowInsetsListener {

    private var view: View? = null
    private var lastInsets: WindowInsetsCompat? = null
    private var deferring = false

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view = v
        lastInsets = insets
        val padding = insets.getInsets(if (deferring) persistentTypes else persistentTypes or deferredTypes)
        v.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and deferredTypes != 0) deferring = true
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>) = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (deferring && animation.typeMask and deferredTypes != 0) {
            deferring = false
            val v = view
            val insets = lastInsets
            if (v != null && insets != null) ViewCompat.dispatchApplyWindowInsets(v, insets)
        }
    }
}

/**
 * Gives [view] the focus when the keyboard opens and takes it away when the keyboard closes, while
 * [enabled] says so (not while the sticker panel is shown).
 */
class ConditionalInsetsListener(
    private val view: View,
    private val enabled: () -> Boolean,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>) = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() == 0 || !enabled()) return
        val imeVisible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        if (imeVisible && view.rootView.findFocus() == null) view.requestFocus() else if (!imeVisible) view.clearFocus()
    }
}
