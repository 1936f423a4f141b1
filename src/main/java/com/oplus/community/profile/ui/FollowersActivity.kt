/*
 * Shows FollowersFragment for the user id from the launching intent and turns toolbar taps into a
 * scroll-to-top signal. The id is read in beforeInitView, before afterInitView builds the fragment
 * argument from it, and that order must hold. Debounced toolbar clicks post Unit to a LiveDataBus
 * channel keyed by an event name, which an observer of that key can react to.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import android.view.View
import com.dalreren.perftest.FollowersFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.dalreren.perftest.setOnDebouncedClickListener
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.profile.R

class FollowersActivity : BaseFollowersActivity() {

    private var userId: Long? = null

    override fun getLayoutId(): Int {
        return R.layout.followers_activity
    }

    override fun beforeInitView() {
        super.beforeInitView()
        // A missing extra yields 0, which then becomes the fragment argument.
        userId = intent.getLongExtra("key_user_id", 0)
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)

        findViewById<View>(R.id.toolbar)?.setOnDebouncedClickListener {
            notifyClickToTop()
        }

        userId ?: return
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(
                this,
                R.id.container,
                FollowersFragment::class.java,
                Bundle().apply {
                    putLong("key_user_id", userId ?: 0L)
                },
            )
        }
    }

    private fun notifyClickToTop() {
        // Setting LiveData value must happen on the main thread; click callbacks already run
        // there.
        LiveDataBus.getLiveData<Unit>("event_followers_click_to_top").value = Unit
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
