/*
 * Drives the post editor through Robolectric, from the main screen's floating button to the text
 * field. The @Before step starts a server and signs in, and each test then opens the editor, seeds
 * the field with textRow, works the emoji or link button, and checks the field's text and spans.
 * The helpers must run in the order signInToMain, openEditor, textRow. openEditor reads the intent
 * the main screen recorded, and textRow unwraps the EditText that openEditor waited for. The
 * internal top-level helpers can be called from other files in the same module.
 */
package com.dalreren.perftest

import android.Manifest
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.server.CommunityServer
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/**
 * The moment editor's tool bar, opened from the main screen's button: the sticker panel and
 * the add-link sheet put what the user picks into the text being written.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditorToolBarTest {
    private lateinit var server: CommunityServer
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        server = StartHarness.startServer()
        main = signInToMain(server)
    }

    @After
    fun stop() {
        // Undoes the token that signInToMain saved through AppConfig before the server goes away.
        AppConfig.reset()
        server.stop()
    }

    @Test
    fun anEmojiPickedInTheEditorsStickerPanelStandsInThePost() {
        val editor = openEditor(main)
        val text = textRow(editor)
        // isShown on the panel holds only if the panel and all its ancestors are visible.
        editor.findViewById<View>(R.id.btn_emoji).performClick()
        val panel = editor.findViewById<View>(R.id.sticker_panel_view)
        assertTrue(panel.isShown)
        var emoji: TextView? = null
        // The panel may not have filled its cells yet, so the search repeats until it finds a
        // non-empty emoji TextView; the lambda assigns the outer var as a side effect.
        ProfileStart.waitFor { emoji = findEmoji(panel); emoji != null }
        (emoji!!.parent as View).performClick()
        // The click goes to the emoji's parent cell; the emoji lands at the cursor, right after
        // the "Hello " that textRow wrote.
        assertEquals("Hello " + emoji!!.text, text.text.toString())
    }

    @Test
    fun aLinkAddedInTheLinkSheetStandsInTheText() {
        val editor = openEditor(main)
        val text = textRow(editor)
        editor.findViewById<View>(R.id.btn_link).performClick()
        // The sheet is a fragment whose fields exist only once its view is created, which
        // waitForFragment waits for.
        val sheet = waitForFragment(editor) { it is LinkPanelFragment }.requireView()
        sheet.findViewById<EditText>(R.id.et_link_text).setText("the guide")
        sheet.findViewById<EditText>(R.id.et_link_url).setText("example.com/guide")
        sheet.findViewById<View>(R.id.btn_link_done).performClick()
        assertTrue(text.text.toString().startsWith("Hello the guide"))
        val spans = (text.text as Spanned).getSpans(0, text.length(), URLSpan::class.java)
        assertEquals("https://example.com/guide", spans.single().url)
    }

    @Test
    fun aMalformedAddressKeepsTheLinkSheetWithItsErrorLine() {
        val editor = openEditor(main)
        val text = textRow(editor)
        editor.findViewById<View>(R.id.btn_link).performClick()
        val sheet = waitForFragment(editor) { it is LinkPanelFragment }.requireView()
        sheet.findViewById<EditText>(R.id.et_link_url).setText("not an address")
        sheet.findViewById<View>(R.id.btn_link_done).performClick()
        // The sheet stays up with its error line shown, and the field keeps exactly the seeded
        // "Hello ".
        assertTrue(sheet.findViewById<View>(R.id.tv_link_error).isShown)
        assertEquals("Hello ", text.text.toString())
    }

    @Test
    fun aLinkThatWouldMakeTheTextTooLongIsRefusedWithTheAppsMessage() {
        val editor = openEditor(main)
        val text = textRow(editor)
        // Fills the field to five characters under the app's maximum text length, so adding the
        // link would exceed it; with a limit of 1000 this writes 995 'x' characters.
        val long = "x".repeat(AppComponent.instance.globalPresenter.getGlobalSetting().getMaxTextLength() - 5)
        text.setText(long)
        text.setSelection(text.length())
        editor.findViewById<View>(R.id.btn_link).performClick()
        val sheet = waitForFragment(editor) { it is LinkPanelFragment }.requireView()
        sheet.findViewById<EditText>(R.id.et_link_url).setText("example.com/guide")
        sheet.findViewById<View>(R.id.btn_link_done).performClick()
        // The refusal shows the app's exceeded-text toast, read back through ShadowToast, and
        // leaves the long text unchanged.
        assertEquals(editor.getString(com.oplus.community.resources.R.string.nova_community_text_exceeded_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(long, text.text.toString())
    }

    private fun waitForFragment(activity: FragmentActivity, match: (androidx.fragment.app.Fragment) -> Boolean): androidx.fragment.app.Fragment {
        // Polls until a matching fragment has a created view and returns the first such; fragments
        // without a view are skipped, so requireView in the callers cannot throw.
        ProfileStart.waitFor { ProfileStart.fragments(activity).any { match(it) && it.view != null } }
        return ProfileStart.fragments(activity).first { match(it) && it.view != null }
    }

    /**
     * Depth-first search for the first emoji TextView with non-empty text; returns null when the
     * subtree has none.
     */
    private fun findEmoji(view: View): TextView? = when {
        view is TextView && view.id == com.oplus.community.sticker.R.id.emoji && view.text.isNotEmpty() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEmoji(view.getChildAt(it)) }
        else -> null
    }
}

/** Signs in as a user does and opens the main screen (whose button starts the editor). */
internal fun signInToMain(server: CommunityServer): MainActivity {
    // Fetching the application forces Robolectric to create it, since LazyApplication defers that.
    val app = RuntimeEnvironment.getApplication()
    StartHarness.storeChatKey(server)
    // Signs in locally and saves the access token, then logs in to the community in a blocking
    // coroutine, so the main screen starts with a signed-in user.
    AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
    SettingsStore.putValue("already_logged", true)
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    // setup() takes the activity through create, start, resume and visible before it is returned.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

internal fun openEditor(main: MainActivity): FragmentActivity {
    main.findViewById<View>(com.oplus.community.orbit.R.id.fab).performClick()
    // Robolectric only records the startActivity call from the floating button, so the editor is
    // built by hand from that recorded intent.
    val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    // Waits until the editor's layout holds an EditText, which textRow later unwraps with !!.
    ProfileStart.waitFor { editText(editor.window.decorView) != null }
    return editor
}

/** The moment's text row, with "Hello " written and the cursor at its end. */
internal fun textRow(editor: FragmentActivity): EditText {
    val text = editText(editor.window.decorView)!!
    text.requestFocus()
    text.setText("Hello ")
    text.setSelection(text.length())
    return text
}

/**
 * Returns the first shown TextView whose text equals text exactly, searching depth-first. Any
 * RecyclerView met on the way is first measured and laid out at 1080 by 1920, so that its rows
 * exist as child views.
 */
internal fun findText(view: View, text: String): View? {
    if (view is RecyclerView) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }
    return when {
        // A view that is hidden, or has a hidden ancestor, ends the search of its whole subtree.
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

/**
 * Returns the first EditText in depth-first order, or null if the tree has none.
 */
internal fun editText(view: View): EditText? = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
    else -> null
}
