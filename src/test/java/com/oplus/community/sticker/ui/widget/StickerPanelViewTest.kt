/*
 * Builds a bare AppCompatActivity holding an EditText and a StickerPanelView, and loads the emoji
 * pack into the panel. It waits for an emoji cell to appear, then checks that clicking the cell
 * types that emoji into the editor. AppWiring.wire runs first because Config swaps in a plain
 * Application.
 */
package com.oplus.community.sticker.ui.widget

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dalreren.perftest.AppWiring
import com.oplus.community.resources.R
import com.oplus.community.sticker.ui.entity.StickerPack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * ST2: an emoji tapped in the sticker panel is typed into the editor the panel is attached to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerPanelViewTest {

    @Test
    fun anEmojiTappedInThePanelIsTypedIntoTheEditor() {
        AppWiring.wire()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        // The theme is set before setup, so the views inflated during setup see its attributes.
        activity.setTheme(R.style.Theme_Community_DayNight)
        controller.setup()
        val host = Fragment()
        // commitNow attaches the host fragment synchronously, so bindFragment receives a fragment
        // that is already added.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val editText = EditText(activity)
        val panel = StickerPanelView(activity, null)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(editText)
            addView(panel)
        })
        panel.bindFragment(host)
        panel.attachEditText(editText)

        // runBlocking waits for the suspend load, and !! fails the test if no pack comes back.
        val emojis = runBlocking { StickerPack.loadPack(StickerPack.PackType.TYPE_EMOJI) }!!
        panel.setStickerPacks(listOf(emojis))
        var emoji: TextView? = null
        // Polls up to 400 times with 50 ms sleeps, about 20 s in all, because the panel fills its
        // pages asynchronously.
        for (attempt in 0 until 400) {
            ShadowLooper.idleMainLooper()
            emoji = findEmoji(panel)
            if (emoji != null) break
            Thread.sleep(50)
        }

        (emoji!!.parent as View).performClick()
        // The editor starts empty, so after one tap its text equals the emoji exactly.
        assertEquals(emoji.text.toString(), editText.text.toString())
    }

    private fun findEmoji(view: View): TextView? {
        // Cells with empty text are skipped, so only a filled emoji cell is returned.
        if (view is TextView && view.id == com.oplus.community.sticker.R.id.emoji && view.text.isNotEmpty()) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findEmoji(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
