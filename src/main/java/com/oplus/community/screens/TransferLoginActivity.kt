/*
 * Shows a toolbar screen that closes itself shortly after first appearing. On the first onResume
 * only, a 100 ms delayed callback is posted on the root view, and it hands finish() to
 * ActionScheduler. If mBinding is null then, nothing is posted and the screen stays open.
 */
package com.oplus.community.screens

import android.os.Bundle
import com.dalreren.perftest.ActionScheduler
import com.dalreren.perftest.setupToolbar

class TransferLoginActivity : TransferLoginActivityHiltBase() {
    override fun getLayoutId() = com.oplus.community.common.ui.R.layout.activity_transfer_login

    private var hasResumed = false

    override fun afterInitView(savedInstanceState: Bundle?) {
        setupToolbar(this, R.id.toolbar)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // hasResumed keeps later resumes from posting the finish again.
        if (!hasResumed) {
            hasResumed = true
            mBinding?.root?.postDelayed(
                {
                    scheduleFinish()
                },
                100,
            )
        }
    }

    private fun scheduleFinish() {
        ActionScheduler.schedule { finishActivity() }
    }

    private fun finishActivity() {
        finish()
    }
}
