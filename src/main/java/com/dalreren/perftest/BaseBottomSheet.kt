package com.dalreren.perftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet: the subclass inflates its content into [contentView] after super.onCreateView,
 * and fills it in [initView] once its view is created (and its arguments read).
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    protected var contentView: View? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context).also { contentView = it }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        contentView?.let { initView(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
    }

    abstract fun initView(panelView: View)
}
