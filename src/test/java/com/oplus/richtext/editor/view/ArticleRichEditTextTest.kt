/*
 * Builds an ArticleRichEditText in a themed activity and selects "world" in "Hello world". The
 * test applies bold and expects exactly one BoldStyleSpan over that word alone.
 */
package com.oplus.richtext.editor.view

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.oplus.community.resources.R
import com.oplus.richtext.core.spans.BoldStyleSpan
import com.oplus.richtext.editor.styles.ArticleStyleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * E3: the article editor styles the selected text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleRichEditTextTest {

    @Test
    fun boldCoversJustTheSelectedWord() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // The theme is set before the editor is created from this activity.
        activity.setTheme(R.style.Theme_Community_DayNight)
        val editor = ArticleRichEditText(activity)
        editor.setText("Hello world")
        // Offsets 6 to 11, end exclusive, select "world".
        editor.setSelection(6, 11)

        assertTrue(editor.applyStyle(ArticleStyleRegistry.boldStyle(), true))

        val text = editor.text!!
        val spans = text.getSpans(0, text.length, BoldStyleSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(6, text.getSpanStart(spans[0]))
        assertEquals(11, text.getSpanEnd(spans[0]))
    }
}
