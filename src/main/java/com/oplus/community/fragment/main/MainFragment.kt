/*
 * Hosts the four top-level tabs in a ViewPager2 that only the bottom navigation can move, since
 * swiping is turned off. Each page's fragment is built from its class name through the child
 * fragment manager's factory, and the off-screen limit keeps every tab alive once it has been
 * created. Bus events change state only through the navigation: "changeTab" sets the selected
 * item, and that runs the same listener a tap does. The observers are tied to the view's
 * lifecycle, so they stop when the view goes away.
 */
package com.oplus.community.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.LoginHelper
import com.dalreren.perftest.LoginNavigator
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.RouteBuilder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.orbit.R

/**
 * The main screen: the home, discover, social and profile tabs under a bottom navigation, and the
 * publish button. "changeTab" on the bus switches the tab by name; a tab's sign in ("event_home_to_login")
 * opens the login panel.
 */
class MainFragment : Fragment() {

    private lateinit var viewPager: ViewPager2
    private lateinit var bottomNav: BottomNavigationView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = ViewCompat.requireViewById(view, R.id.viewPager)
        bottomNav = ViewCompat.requireViewById(view, R.id.bottom_nav)
        val fab = ViewCompat.requireViewById<FloatingActionButton>(view, R.id.fab)

        viewPager.isUserInputEnabled = false
        // A limit equal to the tab count keeps all four pages in memory, so switching tabs keeps
        // each tab's state.
        viewPager.offscreenPageLimit = TABS.size
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TABS.size

            override fun createFragment(position: Int): Fragment =
                childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, TABS[position].second)
        }
        bottomNav.setOnItemSelectedListener { item ->
            val position = TABS.indexOfFirst { it.first == item.itemId }
            viewPager.setCurrentItem(position, false)
            // Publishing starts from the home and discover tabs.
            if (position <= 1) fab.show() else fab.hide()
            // Returning true marks the tapped item as selected.
            true
        }
        fab.setOnClickListener {
            // When interceptIfNeeded returns true, the click ends here and no publish screen
            // opens.
            if (LoginNavigator.interceptIfNeeded()) return@setOnClickListener
            RouteBuilder.build("publish/article").navigate(requireActivity())
        }
        LiveDataBus.getLiveData<String>("changeTab").observeEvent(viewLifecycleOwner) { name ->
            tabIdOf(name)?.let { bottomNav.selectedItemId = it }
        }
        LiveDataBus.getLiveData<Any>("event_home_to_login").observeEvent(viewLifecycleOwner) { LoginHelper.startLogin(requireActivity()) }
        // Pushes ask for the message count and the global settings again.
        LiveDataBus.getLiveData<Unit>("event_get_new_message_count").observeEvent(viewLifecycleOwner) { AppComponent.instance.globalPresenter.fetchNewMessageCount() }
        LiveDataBus.getLiveData<Unit>("event_get_new_global_settings").observeEvent(viewLifecycleOwner) { AppComponent.instance.globalPresenter.fetchGlobalSettings() }
    }

    /**
     * Both "social" and "notification" lead to the social tab. A null or unknown name gives null.
     */
    private fun tabIdOf(name: String?): Int? = when (name) {
        "home" -> R.id.home
        "discover" -> R.id.discover
        "social", "notification" -> R.id.social
        "profile" -> R.id.profile
        else -> null
    }

    /**
     * The list order is the page order. The publish button's check relies on home and discover
     * being at positions 0 and 1.
     */
    private companion object {
        /**
         * The tabs by bottom-navigation item, with the fragment each shows.
         */
        val TABS = listOf(
            R.id.home to "com.oplus.community.circle.ui.fragment.HomeFragment",
            R.id.discover to "com.oplus.community.circle.ui.fragment.DiscoverFragment",
            R.id.social to "com.oplus.community.social.fragment.SocialFragment",
            R.id.profile to "com.oplus.community.profile.ui.fragment.ProfileFragment"
        )
    }
}
