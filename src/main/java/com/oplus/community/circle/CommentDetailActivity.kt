/*
 * Hosts CommentDetailFragment in R.id.container and supplies a fresh empty Bundle instead of null,
 * forwarding no intent extras itself.
 */
package com.oplus.community.circle

import android.os.Bundle
import com.dalreren.perftest.CommentDetailFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CommentDetailActivity : CommentDetailActivityHiltBase() {

    override fun getLayoutId(): Int = R.layout.circle_comment_detail_activity

    override val containerId: Int
        get() = R.id.container

    override val fragmentClass: Class<CommentDetailFragment>
        get() = CommentDetailFragment::class.java

    override val bundle: Bundle?
        get() = Bundle()
}
