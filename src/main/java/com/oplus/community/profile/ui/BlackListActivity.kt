/*
 * Shows BlackListFragment for a user id passed in the launching intent. The id is read in
 * beforeInitView and handed to the fragment as an argument on first creation.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.BlackListFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.profile.R

class BlackListActivity : BlackListBaseActivity() {

    private var userId: Long? = null

    override fun getLayoutId(): Int {
        return R.layout.black_list_activity
    }

    override fun beforeInitView() {
        super.beforeInitView()
        // If the extra is absent this yields 0, and that is the id the fragment receives.
        userId = intent.getLongExtra("key_user_id", 0)
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        userId ?: return
        if (savedInstanceState == null) {
            // The fragment is created from its class with an argument bundle, so a restored copy
            // keeps the same key_user_id.
            RecyclerViewUtils.replaceFragment(
                this,
                R.id.container,
                BlackListFragment::class.java,
                Bundle().apply {
                    putLong("key_user_id", userId ?: 0L)
                },
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
