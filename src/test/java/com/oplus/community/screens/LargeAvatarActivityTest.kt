/*
 * Checks that tapping a user's avatar in their profile header opens a full-screen avatar page for
 * that user. The test navigates from the signed-in main screen to Ben's profile and builds that
 * activity from the recorded start. It waits until the header shows Ben's name, taps the avatar
 * and builds the started page. It then checks that the page's data-binding holds Ben's id. The
 * server is stopped even if a step fails.
 */
package com.oplus.community.screens

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.dalreren.perftest.LargeAvatarBinding
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.ui.UserProfileActivity
import com.oplus.community.profile.ui.fragment.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import com.oplus.community.common.ui.R as CommonUiR
import com.oplus.community.profile.R as ProfileR

/**
 * The large avatar: tapping the avatar in a user's profile header opens the page that shows
 * that user's avatar full screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LargeAvatarActivityTest {

    @Test
    fun tappingTheAvatarOnAProfileShowsItLarge() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            // Ben is a seeded user, found by nickname so the test does not depend on the id the
            // server assigned.
            val ben = server.store.users.values.first { it.nickname == "Ben" }.id
            // The route starts the profile screen from the main activity. The start is only
            // recorded and is launched on the next line.
            RouteBuilder.build("profile/user").withLong("key_user_id", ben).navigate(main)
            val profile = Robolectric.buildActivity(UserProfileActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val root = ProfileStart.fragments(profile).first { it is UserProfileFragment }.requireView()
            // The header is filled after a request made off the main thread. Waiting for the name
            // means the avatar is bound to Ben before it is tapped.
            ProfileStart.waitFor { root.findViewById<TextView>(ProfileR.id.userName).text.toString() == "Ben" }

            // The tappable view is the shared avatar widget inside the header's avatar container.
            root.findViewById<View>(ProfileR.id.userAvatar).findViewById<View>(CommonUiR.id.avatar).performClick()

            val opened = ProfileStart.nextStarted(profile)
            assertEquals(LargeAvatarActivity::class.java.name, opened.component?.className)
            val page = Robolectric.buildActivity(LargeAvatarActivity::class.java, opened).setup().get()
            val avatar = page.findViewById<View>(R.id.bigImageView)
            assertEquals(View.VISIBLE, avatar.visibility)
            // The binding's user, not just the view being visible, proves the page shows the
            // tapped user.
            assertEquals(ben, DataBindingUtil.findBinding<LargeAvatarBinding>(avatar)!!.user!!.id)
        } finally {
            server.stop()
        }
    }
}
