/*
 * Hosts CircleJoinedAllListFragment in R.id.container through the base class's containerId and
 * fragmentClass hooks, and supplies no arguments because bundle returns null.
 */
package com.oplus.community.circle

import android.os.Bundle
import com.dalreren.perftest.CircleJoinedAllListFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * @desc： 已加入的所有圈子列表页
 */
@AndroidEntryPoint
class CircleJoinedAllListActivity : CircleJoinedAllListActivityHiltBase() {
    override fun getLayoutId(): Int = R.layout.activity_circle_joined_all_list
    override val containerId: Int
        get() = R.id.container
    override val fragmentClass: Class<CircleJoinedAllListFragment>
        get() = CircleJoinedAllListFragment::class.java
    override val bundle: Bundle?
        get() = null
}
