/*
 * Signs in, starts the main activity and follows Ada through the profile repository. It then shows
 * the comment panel in its bottom sheet and types into the panel's first EditText. Typing '@'
 * makes the app start the mention activity. The test builds that activity from the recorded
 * intent, taps Ada's row and hands the activity's result back to the main activity by hand, then
 * checks the comment text. Opening the mention screen again with the same intent checks the recent
 * section. The helpers find an activity's shown RecyclerView and read its shown texts after a
 * forced layout.
 */
package com.oplus.community.circle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.panel.OrbitBottomSheetDialogFragmentCustom
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.DefaultProfileRepository
import com.dalreren.perftest.userRepository
import com.oplus.community.activity.MainActivity
import com.platform.usercenter.account.ams.AcLocalAccounts
import com.oplus.community.StartHarness
import com.oplus.community.circle.ui.fragment.CommentPanelFragment
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CommunityServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Mentioning a user from the comment panel: typing '@' opens the mention screen, which lists
 * the users the signed-in user follows; picking one puts "@name" into the comment and keeps the
 * user in the recent-mention history. The panel is shown in its sheet as the thread's comment bar
 * (CommentView) shows it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MentionMembersActivityTest {

    @Test
    fun typingAtInTheCommentPanelMentionsAFollowedUser() {
        val server = StartHarness.startServer()
        try {
            val main = signIn(server)
            // single() fails the test unless the search for "Ada" returns exactly one user.
            val ada = runBlocking { DefaultCircleRepository().searchUsers("Ada") }.items.single().id
            // The user DAO comes from the database provided for main's context.
            runBlocking { DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(main))).follow(ada) }
            // No thread is opened: the sheet holding a comment panel is shown straight on the main
            // activity's fragment manager.
            OrbitBottomSheetDialogFragmentCustom.newInstance(true).apply {
                setMainPanelFragment(CommentPanelFragment.newInstance(false, false))
                show(main.supportFragmentManager, "comment")
            }
            val panel = ProfileStart.fragments(main).first { it is CommentPanelFragment }
            // Takes the first EditText in the panel's view tree, in depth-first order.
            val input = views(panel.requireView()).filterIsInstance<EditText>().first()
            // The text is appended in two steps so '@' arrives as its own edit after the text, as
            // typing would.
            input.append("Thanks ")
            input.append("@")

            // The '@' edit starts the mention activity; its recorded intent is taken and the
            // activity is built with it.
            val mention = open(ProfileStart.nextStarted(main))
            // Waits for the section header and Ada's row; containsAll lets other rows and their
            // order vary.
            ProfileStart.waitFor { rows(mention).containsAll(listOf("Following", "Ada")) }
            row(list(mention)!!, "Ada").performClick()
            ProfileStart.waitFor { mention.isFinishing }
            // Delivers the mention activity's result code and intent to main by hand, as the
            // result of the request main started with that intent.
            shadowOf(main).receiveResult(mention.intent, shadowOf(mention).resultCode, shadowOf(mention).resultIntent)
            // The typed '@' ends up as the single '@' of "@Ada", followed by a space.
            assertEquals("Thanks @Ada ", input.text.toString())

            // A new mention activity built from the same intent must show the history kept by the
            // pick above.
            val again = open(mention.intent)
            // take(2) requires the recent header and Ada to be the first two shown texts, so the
            // history section must come first.
            ProfileStart.waitFor { rows(again).take(2) == listOf("Recent", "Ada") }
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * Order matters: the application is created, the chat key is stored, the token is saved and
     * the community login runs. Only then is MainActivity built, so it starts signed in.
     */
    private fun signIn(server: CommunityServer): MainActivity {
        RuntimeEnvironment.getApplication()
        StartHarness.storeChatKey(server)
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun open(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(MentionMembersActivity::class.java, intent).setup().get()

    /**
     * Picks the first RecyclerView that is shown, so lists in hidden sections are skipped.
     */
    private fun list(activity: Activity): RecyclerView? =
        views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown }

    private fun rows(activity: Activity): List<String> = list(activity)?.let { texts(it) }.orEmpty()

    /**
     * Only bound children are searched, and first throws when no row shows the name.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }

    /**
     * Returns the view and all its descendants in pre-order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        // Only shown TextViews count, so text in hidden sections is left out.
        return views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    }
}
