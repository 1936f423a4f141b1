/*
 * Hosts SiteSelectionFragment in the container with no arguments. setGoToMainActivity(false) is
 * called before super.onCreate, so the flag is set before the base class's creation code runs.
 */
package com.oplus.community.screens

import android.os.Bundle
import com.dalreren.perftest.SiteSelectionFragment

class SiteSelectionActivity : SiteSelectionActivityHiltBase() {

    override val fragmentClass: Class<SiteSelectionFragment>
        get() = SiteSelectionFragment::class.java
    override val bundle: Bundle?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setGoToMainActivity(false)
        super.onCreate(savedInstanceState)
    }

    override val containerId = R.id.container

    override fun getLayoutId() = R.layout.activity_site_selection
}
