package com.dalreren.perftest

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows a tip once under an anchor view: only while [show]'s condition holds, and gone when the page
 * pauses or the user touches outside it.
 */
class Tracker {
    private var popup: PopupWindow? = null

    /**
     * [condition] decides whether the tip is still due, [doExtra] records that it was shown, and
     * [isAnchorVisible] gives the view it points at.
     */
    fun show(
        activity: Activity,
        text: String,
        lifecycle: Lifecycle,
        onDismiss: (() -> Unit)?,
        condition: () -> Boolean,
        doExtra: () -> Unit,
        isAnchorVisible: () -> View,
    ) {
        if (popup?.isShowing == true || !condition()) return
        val anchor = isAnchorVisible()
        val message = TextView(activity).apply {
            this.text = text
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(com.oplus.community.resources.R.drawable.custom_tool_tips_background)
        }
        val window = PopupWindow(message, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = true
        window.setOnDismissListener {
            popup = null
            onDismiss?.invoke()
        }
        popup = window
        anchor.post {
            if (anchor.isAttachedToWindow && popup === window) window.showAsDropDown(anchor)
        }
        doExtra()
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    source.lifecycle.removeObserver(this)
                    window.dismiss()
                }
            }
        })
    }
}
