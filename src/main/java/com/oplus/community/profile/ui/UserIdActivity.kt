/*
 * Shows the current user's id screen: afterInitView sets up the toolbar and binds the current user
 * and the "copied" message resource into the layout from getLayoutId. The toolbar's home button
 * closes the screen.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import android.view.MenuItem
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BR
import com.dalreren.perftest.service
import com.dalreren.perftest.setupToolbar
import com.oplus.community.profile.R

class UserIdActivity : UserIdActivityBase() {

    override fun afterInitView(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar)
        mBinding?.setVariable(BR.userInfo, AppComponent.instance.service.currentUser)
        mBinding?.setVariable(BR.copiedMessage, com.oplus.community.resources.R.string.user_id_copied)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_id_activity
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            this.finish()
            return true
        }
        // Other menu items are reported as unhandled without calling super.
        return false
    }
}
