/*
 * Pull-to-refresh header that switches between two circular indicators. While the user pulls, a
 * determinate one tracks the drag; while refreshing, a loading one is shown. onStateChanged
 * reveals the progress indicator on PullDownToRefresh and onMoving drives its value.
 * onStartAnimator swaps to the loading indicator, and onFinish hides it. Callbacks with empty
 * bodies leave the indicators unchanged.
 */
package com.oplus.community.common.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.oplus.community.common.ui.R
import com.oplus.community.resources.R.color

class SmartRefreshHeader(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), RefreshHeader {
    private lateinit var mLoading: CircularProgressIndicator
    private lateinit var mProgress: CircularProgressIndicator

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_loading, this, true)
        // The assertions throw during construction if the inflated layout lacks either id, so the
        // lateinit fields are set before any callback runs.
        mLoading = findViewById<CircularProgressIndicator>(R.id.loading_view)!!
        mProgress = findViewById<CircularProgressIndicator>(R.id.progress)!!
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    /**
     * With Translate, the header moves along with the content rather than staying fixed behind it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun getView(): View = this

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(layout: RefreshLayout, headHeight: Int, maxDragHeight: Int) {
        mLoading.visibility = VISIBLE
        mProgress.visibility = GONE
    }

    /**
     * Returning false tells the layout this header does not open itself automatically.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean =
        false

    override fun isSupportHorizontalDrag(): Boolean = false

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
        // Only this state shows the progress indicator; onStartAnimator hides it again once
        // refreshing begins.
        if (newState == RefreshState.PullDownToRefresh) {
            mProgress.visibility = VISIBLE
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // percent is 1.0 when the pull equals the header height, so a half pull gives 50, and
        // pulling past the header yields values above 100.
        mProgress.progress = (percent * 100).toInt()
    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        mLoading.visibility = GONE
        // The returned value is the delay, in milliseconds, the layout waits before closing the
        // header.
        return 100
    }

    /**
     * Both indicators always get the same color. The choice is not reapplied on theme changes, so
     * callers must call this again when the mode should change.
     */
    fun setForceDarkMode(forceDark: Boolean) {
        if (forceDark) {
            mLoading.setIndicatorColor(resources.getColor(color.white_40))
            mProgress.setIndicatorColor(resources.getColor(color.white_40))
        } else {
            mLoading.setIndicatorColor(resources.getColor(color.coui_common_hint_color))
            mProgress.setIndicatorColor(resources.getColor(color.coui_common_hint_color))
        }
    }
}
