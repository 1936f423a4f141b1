package com.dalreren.perftest

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Gives the list a vertical layout unless its layout names one. */
fun RecyclerView.setup() {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
}

/** Has the window's insets dispatched to this view's listeners once they are set. */
fun View.setupSecureSurface() = ViewCompat.requestApplyInsets(this)

/** The same as [setupSecureSurface]. */
fun adaptWindowInsets(view: View) = view.setupSecureSurface()
