package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Part of the stand-in for the vendor verify SDK: keeps a page's content above a taskbar.
 */
object TaskbarUtils {
    @JvmStatic
    fun apply(context: Context, rootView: View?) {
        rootView ?: return
        val bottom = rootView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val taskbar = insets.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom + taskbar)
            insets
        }
    }

    @JvmStatic
    fun release(rootView: View?) {
        rootView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
    }
}
