/*
 * Hosts CircleRequestListFragment, passing it the circle id, application id and circle name read
 * from the intent, and sets up the toolbar after the base view setup. Zero, not -1, marks an
 * absent id here.
 */
package com.oplus.community.circle

import android.os.Bundle
import com.dalreren.perftest.CircleRequestListFragment
import com.dalreren.perftest.RecyclerViewUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * 圈子申请页面
 */
@AndroidEntryPoint
class CircleRequestActivity : CircleRequestActivityHiltBase<CircleRequestListFragment>() {

    private var circleId: Long = 0
    private var applyId: Long = 0
    private var circleName: String? = null

    override val containerId: Int
        get() = R.id.container

    override fun getLayoutId(): Int = R.layout.circle_request_activity

    override val fragmentClass: Class<CircleRequestListFragment>
        get() = CircleRequestListFragment::class.java

    override fun afterInitView(savedInstanceState: Bundle?) {
        // The base setup runs first, then the toolbar is attached.
        super.afterInitView(savedInstanceState)
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
    }

    override fun beforeInitView() {
        // The superclass runs before the extras are read here.
        super.beforeInitView()
        circleId = intent.getLongExtra("key_circle_id", 0L)
        applyId = intent.getLongExtra("key_circle_apply_id", 0L)
        circleName = intent.getStringExtra("key_circle_name")
    }

    /**
     * Zero ids and a null name are left out, so an intent with only key_circle_name yields a
     * bundle with just that string.
     */
    override val bundle: Bundle?
        get() = Bundle().apply {
            if (circleId != 0L) putLong("key_circle_id", circleId)
            if (applyId != 0L) putLong("key_circle_apply_id", applyId)
            circleName?.let { putString("key_circle_name", it) }
        }

    companion object
}
