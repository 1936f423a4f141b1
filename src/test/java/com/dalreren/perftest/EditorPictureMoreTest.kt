package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The editor's Picture and More buttons (E12, E8), in the moment editor the main screen's button
 * opens: Picture offers the media picker as the picture grid's add cell does, and More shows the
 * editor's feature list.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditorPictureMoreTest {

    @Test
    fun pictureOpensTheMediaPickerAndMoreTheFeatureList() {
        val server = StartHarness.startServer()
        try {
            val editor = openEditor(signInToMain(server))
            // The feature switch under which the moment's feature list offers its settings.
            SettingsStore.putValue("key_publisher_settings_feature_enabled", true)
            val root = editor.window.decorView
            root.findViewById<View>(R.id.btn_image).performClick()
            val menu = listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
            menu.performItemClick(menu.getChildAt(0) ?: menu, 0, 0)
            assertEquals("com.oplus.microfiche.ui.GalleryActivity", shadowOf(editor).nextStartedActivityForResult.intent.component?.className)

            root.findViewById<View>(R.id.btn_more).performClick()
            val settings = editor.getString(com.oplus.community.resources.R.string.nova_community_feature_settings_text)
            ProfileStart.waitFor { findText(root, settings) != null }
        } finally {
            server.stop()
        }
    }

    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }
}
