/*
 * Builds ProfileTabsAdapter twice over the same two plain Fragment classes and checks what each
 * created page receives. For another user's profile, a page gets the user id and a false profile
 * flag as arguments; for the own profile, it gets no arguments.
 */
package com.dalreren.perftest

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileTabsAdapterTest {

    @Test
    fun anotherUsersTabsShowThatUserWhileTheOwnProfilesTabsTakeNoArguments() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tabs = listOf(Fragment::class.java, Fragment::class.java)

        val other = ProfileTabsAdapter(activity, activity.supportFragmentManager, 42L, false, tabs, activity.lifecycle)
        val arguments = other.createFragment(1).arguments!!
        assertEquals(2, other.itemCount)
        assertEquals(42L, arguments.getLong("key_user_id"))
        // The default of true makes sure the false read back was really stored, not just a missing
        // key.
        assertFalse(arguments.getBoolean("key_is_profile", true))

        val own = ProfileTabsAdapter(activity, activity.supportFragmentManager, 42L, true, tabs, activity.lifecycle)
        assertNull(own.createFragment(0).arguments)
    }
}
