/*
 * Runs three editing rules, each on a fresh LinkEditText in a themed activity. Copying leaves out
 * zero-width characters. A caret placed inside a URL span moves to the span's start. A single
 * delete key after a mention removes the mention.
 */
package com.oplus.richtext.editor.view

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import com.dalreren.perftest.ScreenMentionSpan
import com.oplus.community.resources.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkEditTextTest {

    private fun editor(): LinkEditText {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        activity.setTheme(R.style.Theme_Community_DayNight)
        // A new activity per call keeps each test's editor and clipboard apart.
        return LinkEditText(activity, null, 0)
    }

    @Test
    fun copyLeavesTheZeroWidthMarkersOut() {
        val editor = editor()
        // The zero-width space and zero-width non-joiner around "one" are the markers that copy
        // must drop, which leaves "one two".
        editor.setText("\u200bone\u200c two")
        editor.setSelection(0, editor.length())

        editor.onTextContextMenuItem(android.R.id.copy)

        val clipboard = editor.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("one two", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun caretPlacedInsideALinkMovesToItsStart() {
        val editor = editor()
        val text = SpannableStringBuilder("see example.com now")
        // Offsets 4 to 15 cover "example.com". A caret at 8 falls inside it and is expected to
        // move to 4.
        text.setSpan(URLSpan("https://example.com"), 4, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editor.setText(text)

        editor.setSelection(8)

        assertEquals(4, editor.selectionStart)
    }

    @Test
    fun oneBackspaceAfterAMentionDeletesIt() {
        val editor = editor()
        val text = SpannableStringBuilder("hi @Ann ")
        // The mention spans "@Ann" at 3 to 7, and the caret goes after the trailing space at 8.
        // One delete is expected to remove both the space and the mention, leaving "hi ".
        text.setSpan(ScreenMentionSpan("Ann", 7L), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editor.setText(text)
        editor.setSelection(text.length)
        val connection = editor.onCreateInputConnection(EditorInfo())!!

        // The key goes through the input connection, the path a keyboard's delete takes.
        connection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))

        assertEquals("hi ", editor.text.toString())
    }
}
