package com.dalreren.perftest

import android.util.Size
import android.view.View
import androidx.core.view.doOnLayout

/**
 * Reports a view's size once it has been laid out.
 */
object ViewSizeObserver {
    /**
     * Calls [callback] with the size of [view], at once if it is laid out already, else after its
     * next layout.
     */
    fun observe(view: View, callback: (Size) -> Unit) {
        view.doOnLayout { callback(Size(it.width, it.height)) }
    }
}
