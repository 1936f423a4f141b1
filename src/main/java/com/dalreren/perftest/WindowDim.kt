package com.dalreren.perftest

import android.content.Context
import android.view.Window
import android.view.WindowManager

/**
 * Dims what lies behind [window] (a dialog's) by the theme's dim amount of [context].
 */
fun setWindowDim(context: Context, window: Window?) {
    window ?: return
    val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.backgroundDimAmount))
    val amount = attrs.getFloat(0, 0.5f)
    attrs.recycle()
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window.setDimAmount(amount)
}

/** Same as [setWindowDim]. */
fun setWindowDimAmount(context: Context, window: Window?) = setWindowDim(context, window)

/** The profile page's form of [setWindowDim]. */
fun setupDialogWindow(context: Context, window: Window?) = setWindowDim(context, window)

/** The settings page's form of [setWindowDim]: styles a dialog's [window] for this activity. */
fun Context.applyDialogWindow(window: Window?) = setWindowDim(this, window)

/** The topic page's form of [setWindowDim]: dims behind a dialog's [window] of this activity. */
@JvmName("setWindowDimAmountOf")
fun Context.setWindowDimAmount(window: Window?) = setWindowDim(this, window)
