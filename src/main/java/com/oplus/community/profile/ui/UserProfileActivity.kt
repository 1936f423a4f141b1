/*
 * Hosts a user's profile. It reads the user id from the launching intent and places a
 * UserProfileFragment that gets the same id as an argument. Up navigation goes through the
 * back-press dispatcher, so it acts like a system back press.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import com.dalreren.perftest.applyNavigationBarColorWhiteOrBlack
import com.dalreren.perftest.replaceFragment
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.fragment.UserProfileFragment

class UserProfileActivity : UserProfileActivityBase() {

    private var userId: Long? = null

    override fun afterInitView(savedInstanceState: Bundle?) {
        // getLongExtra returns 0 when the extra is missing, so userId is never null here and the
        // fallback on the next line keeps the same value.
        userId = intent.getLongExtra("key_user_id", 0)
        val userId = userId ?: 0L

        // After recreation the fragment manager restores the existing fragment, and replacing it
        // again would throw away that restored instance.
        if (savedInstanceState == null) {
            replaceFragment(
                R.id.container,
                UserProfileFragment::class.java,
                Bundle().apply {
                    putLong("key_user_id", userId)
                }
            )
        }
        mBinding?.root.applyNavigationBarColorWhiteOrBlack()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_profile_activity
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
