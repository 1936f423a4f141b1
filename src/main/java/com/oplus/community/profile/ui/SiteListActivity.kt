/*
 * Supplies the layout, container id and SiteListFragment class to SiteListActivityBase, with no
 * argument Bundle, and sets up the toolbar after the base class's own afterInitView.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.SiteListFragment
import com.dalreren.perftest.setupToolbar
import com.oplus.community.profile.R

class SiteListActivity : SiteListActivityBase() {

    override fun getLayoutId(): Int = R.layout.activity_site_list

    override fun afterInitView(savedInstanceState: Bundle?) {
        super.afterInitView(savedInstanceState)
        setupToolbar(R.id.toolbar)
    }

    override fun getContainerId(): Int = R.id.container

    override fun getFragmentClass(): Class<SiteListFragment> = SiteListFragment::class.java

    /**
     * Null means the SiteListFragment is created without arguments.
     */
    override fun getBundle(): Bundle? = null
}
