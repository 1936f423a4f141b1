/*
 * Runnable that calls onLongPress on the listener last set, or does nothing without one.
 */
package com.oplus.community.common.ui.widget

class LongPressRunnable : Runnable {
    interface LongPressListener {
        fun onLongPress()
    }

    private var listener: LongPressListener? = null

    fun setListener(listener: LongPressListener?) {
        this.listener = listener
    }

    override fun run() {
        listener?.onLongPress()
    }
}
