/*
 * Starts signed out on a phone with the account app and switches the bottom navigation to
 * discover. It waits for the My circles StateLayout to show the signed-out state, presses its
 * visible button, and presses login in the panel that opens. It then waits until the app reports a
 * session and the layout switches to content. The helpers walk the whole view tree to find the
 * first StateLayout and the first shown Button.
 */
package com.oplus.community.fragment.main

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.JoinedCirclesFragment
import com.dalreren.perftest.LoginContentFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oplus.community.StartHarness
import com.oplus.community.circle.ui.fragment.DiscoverFragment
import com.oplus.community.common.ui.widget.StateLayout
import com.oplus.community.orbit.R
import com.oplus.community.profile.ProfileStart
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Sign in from the tabs: signed out, the discover tab's "My circles" offers sign in; its
 * button opens the login panel, and signing in there fills the tab.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainFragmentTest {

    @Test
    fun signingInFromMyCirclesFillsTheTab() {
        ProfileStart.onPhoneWithAccountApp()
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = false)
            main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.discover
            // A function, not a value, because the discover fragment and its child's view exist
            // only after the tab has been selected.
            fun myCircles() = ProfileStart.fragments(main).first { it is DiscoverFragment }
                .childFragmentManager.fragments.firstOrNull { it is JoinedCirclesFragment }?.view
            ProfileStart.waitFor { myCircles()?.let { stateOf(it).state == StateLayout.STATE_SIGNED_OUT } == true }
            // This StateLayout instance is kept and checked again after sign-in.
            val state = stateOf(myCircles()!!)

            buttonOf(state).performClick()
            ProfileStart.waitFor { ProfileStart.fragments(main).any { it is LoginContentFragment && it.view != null } }
            ProfileStart.fragments(main).first { it is LoginContentFragment }.requireView()
                .findViewById<View>(com.oplus.community.account.heytap.R.id.btn_login).performClick()

            ProfileStart.waitFor { AppComponent.instance.isLoggedIn() && state.state == StateLayout.STATE_CONTENT }
            assertFalse(state.isShown)
        } finally {
            server.stop()
        }
    }

    private fun stateOf(view: View): StateLayout = all(view).filterIsInstance<StateLayout>().first()

    /**
     * isShown skips buttons that are hidden themselves or sit under a hidden parent.
     */
    private fun buttonOf(view: View): Button = all(view).filterIsInstance<Button>().first { it.isShown }

    /**
     * Depth first, each parent before its children, so first() returns the outermost match in tree
     * order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
