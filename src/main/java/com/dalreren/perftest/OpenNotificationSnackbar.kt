/*
 * A custom transient bottom bar that shows a notification tip with a message, an optional action
 * button and a close control. make walks up from the given view to find a host view group,
 * inflates the tips layout, and passes that one layout as both the content view and the animation
 * callback. The message and action views are reached on demand through the bar's first child, so
 * their setters do nothing if that child is not the tips layout. The setters return this for
 * chaining, and setCallback keeps at most one callback registered at a time.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.oplus.community.social.R
import com.oplus.community.social.widget.OpenNotificationTipsContentLayout

class OpenNotificationSnackbar private constructor(
    context: Context,
    parent: ViewGroup,
    content: View,
    contentViewCallback: SnackbarContentViewCallback,
) :
    BaseTransientBottomBar<OpenNotificationSnackbar>(context, parent, content, contentViewCallback) {
    /**
     * Holds the one callback registered through setCallback so it can be removed when replaced.
     */
    private var callback: BaseTransientBottomBar.BaseCallback<OpenNotificationSnackbar>? = null

    protected override fun getSnackbarBaseLayoutResId(): Int {
        return R.layout.layout_snackbar_open_notification
    }

    /**
     * This is null when the bar's first child is not the tips layout, which makes the message and
     * action setters do nothing.
     */
    private val contentLayout: OpenNotificationTipsContentLayout?
        get() {
            val view = this.view.getChildAt(0)
            if(view is OpenNotificationTipsContentLayout) return view
            return null
        }


    private val messageTextView: TextView?
        get() {
            return contentLayout?.messageView
        }

    private val actionButton: Button?
        get() {
            return contentLayout?.actionView
        }

    fun setAction(resId: Int, listener: View.OnClickListener?): OpenNotificationSnackbar {
        return setAction(context.getText(resId), listener)
    }

    fun setAction(text: CharSequence?, listener: View.OnClickListener?): OpenNotificationSnackbar {
        val action = actionButton
        // A null or empty text, or a null listener, hides the button and clears its click handler,
        // so an earlier listener no longer fires.
        if (text == null || text.length == 0 || listener == null) {
            action?.visibility = View.GONE
            action?.setOnClickListener(null)
        } else {
            action?.visibility = View.VISIBLE
            action?.text = text
            // This handler only forwards the tap to the listener and does not dismiss the bar.
            action?.setOnClickListener { view -> listener.onClick(view) }
        }
        return this
    }

    /**
     * Replaces the previously set callback with [callback].
     *
     * @param callback Callback to notify when transient bottom bar events occur.
     */
    fun setCallback(callback: Callback?): OpenNotificationSnackbar {
        // The stored callback is removed before the new one is added. A null argument does only
        // the first step and leaves no callback stored.
        if (this.callback != null) {
            removeCallback(this.callback!!)
        }
        callback?.let { addCallback(it) }
        this.callback = callback
        return this
    }

    fun setMessage(message: CharSequence): OpenNotificationSnackbar {
        messageTextView?.setText(message)
        return this
    }

    /**
     * An open base class so callers override only the events they need; onShown is empty here.
     */
    open class Callback : BaseTransientBottomBar.BaseCallback<OpenNotificationSnackbar>() {
        override fun onShown(transientBottomBar: OpenNotificationSnackbar?) {}
    }

    companion object {
        /**
         * Walks up from view and returns the first CoordinatorLayout, or else the window's content
         * frame. Failing both, it returns the last other FrameLayout seen, which is the one
         * nearest the root, or null if there is none. For example, with frames A inside B and no
         * content frame above them, the result is B.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            var view: View? = view
            var fallback: ViewGroup? = null
            do {
                if (view is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return view
                } else if (view is FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return view
                    } else {
                        // It's not the decor view, but we'll use it as our fallback
                        fallback = view
                    }
                }

                // parent is a ViewParent, so a parent that is not a View ends the walk.
                view = if ((view != null)) view.parent as? View else null
            } while (view != null)

            return fallback
        }

        private fun dismissOnClose(snackbar: OpenNotificationSnackbar, view: View) {
            // A close tap dismisses the bar with event 1; the tapped view is not used.
            snackbar.dispatchDismiss(1)
        }

        fun make(view: View, resId: Int, duration: Int): OpenNotificationSnackbar {
            val text = view.resources.getText(resId)
            return make(view, text, duration)
        }

        fun make(view: View, text: CharSequence, duration: Int): OpenNotificationSnackbar {
            val parent = findSuitableParent(view)
            // Throws IllegalArgumentException when no CoordinatorLayout or FrameLayout lies above
            // the view.
            require(parent != null) { "No suitable parent found from the given view. Please provide a valid view." }

            val context = parent.getContext()
            val inflater = LayoutInflater.from(context)
            // Because attachToRoot is false, the layout stays detached, and parent only supplies
            // its layout params.
            val content =
                inflater.inflate(R.layout.layout_open_notification_tips, parent, false)
            // This unchecked cast throws ClassCastException if the layout's root is not
            // OpenNotificationTipsContentLayout.
            val contentLayout = content as OpenNotificationTipsContentLayout
            val snackbar =
                OpenNotificationSnackbar(context, parent, contentLayout, contentLayout)
            snackbar.setMessage(text)
            snackbar.setDuration(duration)

            // The close control is wired after construction because it needs the snackbar it
            // dismisses.
            contentLayout.setOnCloseClickListener { view -> dismissOnClose(snackbar, view) }
            return snackbar
        }
    }
}

/**
 * The name the notice gives the snackbar content's animation callback.
 */
typealias SnackbarContentViewCallback = com.google.android.material.snackbar.ContentViewCallback
