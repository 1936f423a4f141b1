package com.dalreren.perftest

import android.view.View
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The feature list's Settings: in the moment editor the main screen's button opens, More and
 * then Settings open the post settings panel over the editor, with the post's switches.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditorSettingsFeatureTest {

    @Test
    fun settingsInTheFeatureListOpensThePostSettingsPanel() {
        val server = StartHarness.startServer()
        try {
            val editor = openEditor(signInToMain(server))
            // The feature switch under which the moment's feature list offers its settings.
            SettingsStore.putValue("key_publisher_settings_feature_enabled", true)
            val root = editor.window.decorView
            root.findViewById<View>(R.id.btn_more).performClick()
            val label = editor.getString(com.oplus.community.resources.R.string.nova_community_feature_settings_text)
            ProfileStart.waitFor { findText(root, label) != null }
            findText(root, label)!!.performClick()
            var panel: View? = null
            ProfileStart.waitFor { panel = ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById(R.id.switch_allow_comment); panel?.isShown == true }
            assertTrue(panel!!.rootView.findViewById<View>(R.id.switch_anonymous).isShown)
        } finally {
            server.stop()
        }
    }
}
