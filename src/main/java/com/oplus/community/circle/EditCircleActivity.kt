/*
 * Sets up the toolbar and, on first creation, places an EditCircleFragment in R.id.container, with
 * the cover URI and circle description from the intent passed as its arguments.
 */
package com.oplus.community.circle

import android.os.Bundle
import com.dalreren.perftest.EditCircleFragment
import com.dalreren.perftest.RecyclerViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditCircleActivity : EditCircleActivityHiltBase() {

    override fun getLayoutId(): Int {
        return R.layout.edit_circle_activity
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        // On recreation the restored fragment keeps its original arguments, so the intent extras
        // are not copied again.
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragmentNow(
                this,
                R.id.container,
                EditCircleFragment().apply {
                    // Both keys are always written; a missing extra is stored as a null string
                    // under its key.
                    arguments = Bundle().apply {
                        putString(
                            "key_cover_uri",
                            intent.getStringExtra("key_cover_uri")
                        )
                        putString(
                            "key_circle_description",
                            intent.getStringExtra("key_circle_description")
                        )
                    }
                }
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is routed through the back dispatcher so it behaves like a back press.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
