/*
 * Hosts AllCircleMainFragment in R.id.container through the base class's containerId and
 * fragmentClass hooks, supplying no arguments since bundle is null.
 */
package com.oplus.community.circle

import android.os.Bundle
import com.dalreren.perftest.AllCircleMainFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * @desc： 所有圈子列表页
 */
@AndroidEntryPoint
class CircleAllListActivity : CircleAllListActivityHiltBase() {
    override fun getLayoutId(): Int = R.layout.activity_circle_all_list
    override val containerId: Int
        get() = R.id.container
    override val fragmentClass: Class<AllCircleMainFragment>
        get() = AllCircleMainFragment::class.java
    override val bundle: Bundle?
        get() = null
}
