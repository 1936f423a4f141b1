/*
 * Hosts MessageSettingsFragment under a toolbar and adds it only on first creation; on recreation
 * the restored fragment is kept.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.MessageSettingsFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.profile.R

class MessageSettingsActivity :  BaseMessageSettingsActivity() {

    override fun getLayoutId(): Int {
        return R.layout.message_settings_activity
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(this, R.id.container, MessageSettingsFragment())
        }
    }

    /**
     * Up is routed through the back dispatcher, so registered back callbacks run before the
     * activity finishes.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

}
