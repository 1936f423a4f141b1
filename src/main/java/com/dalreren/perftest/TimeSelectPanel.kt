/*
 * Lists the poll durations as rows and marks the one matching the current end days. A tap passes
 * that row's days to delegateAction1. When an existing poll is edited, only durations at least as
 * long as its end days are shown. delegateAction2 runs when the panel's view is destroyed.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.entry.TimeSelectParams

/**
 * The poll's duration panel: one row per duration; a tap hands its days to [delegateAction1]. An
 * edited poll may only run longer than it does now.
 */
class TimeSelectPanel : COUIPanelFragment() {
    /**
     * The panel does not close itself when a row is tapped.
     */
    var delegateAction1: ((Int) -> Unit)? = null
    var delegateAction2: (() -> Unit)? = null

    override fun initView(panelView: View) {
        // Without arguments, params is null: all five durations are shown and none is selected.
        val params = arguments?.getParcelable("key_time_select_params", TimeSelectParams::class.java)
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // When editing with endDays 7, the rows are 7, 14 and 30; a new poll shows all rows.
        DAYS.filter { params?.isEditing != true || it >= params.endDays }.forEach { days ->
            list.addView(TextView(requireContext()).apply {
                text = resources.getQuantityString(R.plurals.publisher_poll_days, days, days)
                isSelected = days == params?.endDays
                // These are raw pixel values, not dp.
                setPadding(48, 36, 48, 36)
                setOnClickListener { delegateAction1?.invoke(days) }
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        (contentView as ViewGroup).addView(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegateAction2?.invoke()
    }

    companion object {
        private val DAYS = listOf(1, 3, 7, 14, 30)

        /**
         * Stores params under the same key that initView reads.
         */
        fun newInstance(params: TimeSelectParams) = TimeSelectPanel().apply {
            arguments = Bundle().apply { putParcelable("key_time_select_params", params) }
        }
    }
}
