/*
 * Hosts LanguageListFragment under a toolbar and adds it only on first creation; on recreation the
 * restored fragment is kept.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.LanguageListFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.profile.R

class LanguageListActivity : BaseLanguageListActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_language_list
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this,R.id.toolbar)
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(this, R.id.container, LanguageListFragment())
        }
    }
    /**
     * Up is routed through the back dispatcher so it behaves like a system back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
