/*
 * Hosts OfficialGroupFragment under a toolbar and adds an options menu whose legal item opens a
 * page through WebNavigator. The session provider comes from the app component's global presenter
 * when the activity is constructed. On a legal tap it supplies the current user session, and that
 * session's access token is passed to WebNavigator.open. Other menu items fall through to the base
 * class.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.OfficialGroupFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.dalreren.perftest.SessionProvider
import com.dalreren.perftest.WebNavigator
import com.dalreren.perftest.globalPresenter
import com.oplus.community.profile.R

class OfficialGroupActivity : BaseOfficialGroupActivity() {

    /**
     * Resolved at construction, so AppComponent.instance must already be available before this
     * activity is created.
     */
    private val sessionProvider : SessionProvider = AppComponent.instance.globalPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_official_group
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(this, R.id.container, OfficialGroupFragment())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_official_group, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_legal){
            // With no session or no token nothing opens, but the tap is still consumed by
            // returning true.
            sessionProvider.getUserSession()?.let {
                val token = it.getAccessToken()
                token?.let {
                        it1 -> WebNavigator.open(this,it1)
                }
            }
            return  true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

}
