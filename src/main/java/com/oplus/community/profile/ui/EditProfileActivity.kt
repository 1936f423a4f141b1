/*
 * Hosts EditProfileFragment2 under a toolbar and adds it only on first creation; on recreation the
 * restored fragment is kept.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.EditProfileFragment2
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.profile.R

class EditProfileActivity : EditProfileBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.edit_profile_activity
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(this, R.id.container, EditProfileFragment2())
        }
    }

    /**
     * Up goes through the back dispatcher, so registered back callbacks run just as they do for a
     * system back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
