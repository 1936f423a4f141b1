/*
 * Hosts the about screen: it sets up the toolbar, puts an AboutFragment in the container on first
 * creation, and sends toolbar up navigation through back handling.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.AboutFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.profile.R

class AboutActivity :  AboutBaseActivity(){

    override fun getLayoutId(): Int {
        return R.layout.about_activity
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would leave two copies.
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(this, R.id.container, AboutFragment())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
