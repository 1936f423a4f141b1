/*
 * Sets up the toolbar and places a CreateCircleFragment in R.id.container on first creation only.
 */
package com.oplus.community.circle

import android.os.Bundle
import com.dalreren.perftest.CreateCircleFragment
import com.dalreren.perftest.RecyclerViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateCircleActivity : CreateCircleActivityHiltBase() {
    override fun getLayoutId(): Int {
        return R.layout.create_circle_activity
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        // After recreation the restored fragment is kept rather than replaced.
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragmentNow(this, R.id.container, CreateCircleFragment())
        }
    }

    /**
     * Up behaves like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
