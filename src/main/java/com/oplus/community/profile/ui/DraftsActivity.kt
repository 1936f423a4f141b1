/*
 * Hosts DraftListFragment in its container and adds it only on first creation so a restored
 * fragment is not duplicated. Up navigation maps to back.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.DraftListFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.profile.R

class DraftsActivity : DraftsBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_drafts
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null){
            RecyclerViewUtils.replaceFragment(this,R.id.container, DraftListFragment())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
