/*
 * Checks RecyclerLoadController's full-screen states on a bare activity's list. showLoading and
 * then showFailed are each followed by a looper idle, so the adapter change lays out. The
 * assertion looks for a child whose data binding is LayoutListFailedBinding.
 */
package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A list's full-screen state: a load that fails while the loading view shows replaces it with the
 * failed view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusAdapterTest {

    @Test
    fun aFailedLoadReplacesTheLoadingView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        // The controller wraps the list directly; the flag and the two nulls are passed as they
        // are.
        val controller = RecyclerLoadController(list, true, null, null)
        controller.showLoading()
        ShadowLooper.idleMainLooper()
        controller.showFailed()
        ShadowLooper.idleMainLooper()
        // A child counts as the failed view when DataBindingUtil finds a LayoutListFailedBinding
        // on it; any one such child passes.
        assertTrue((0 until list.childCount).any { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) is LayoutListFailedBinding })
    }
}
