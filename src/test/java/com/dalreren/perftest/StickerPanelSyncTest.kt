/*
 * Starts the app's test server, signs in and opens the post editor through helper functions. It
 * then opens the sticker panel and selects its second tab. ProfileStart.waitFor polls until the
 * tabs appear, and then until a shown StickerAdapter grid holds two items. The finally block
 * resets the saved configuration and stops the server whatever the outcome.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * ST1 from the editor: the sticker pack the server publishes is a tab of the editor's sticker
 * panel; opened, its stickers are fetched, unpacked and shown in the panel's grid.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StickerPanelSyncTest {

    @Test
    fun theServersStickerPackOpensInTheEditorsPanelWithItsStickers() {
        val server = StartHarness.startServer()
        try {
            val editor = openEditor(signInToMain(server))
            textRow(editor)
            editor.findViewById<View>(R.id.btn_emoji).performClick()
            val panel = editor.findViewById<View>(R.id.sticker_panel_view)
            // views flattens the panel's tree; single() fails unless the panel holds exactly one
            // TabLayout.
            val tabs = views(panel).filterIsInstance<TabLayout>().single()
            ProfileStart.waitFor { tabs.tabCount >= 2 }
            // The wait above guarantees at least two tabs, so getTabAt(1) is non-null when the
            // pack's tab is selected.
            tabs.getTabAt(1)!!.select()
            // The grid must be visible, use StickerAdapter and hold exactly two items, the pack's
            // sticker count.
            ProfileStart.waitFor { views(panel).any { it is RecyclerView && it.isShown && it.adapter is StickerAdapter && it.adapter!!.itemCount == 2 } }
        } finally {
            // Resetting the configuration clears the saved sign-in before the server is stopped.
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * Depth-first pre-order: the view itself, then each child's subtree in child order. For
     * example, a group with children A and B gives the group, then A and its descendants, then B
     * and its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
