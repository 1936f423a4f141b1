/*
 * Adds a fragment that registers InsertMediaHelper to a bare FragmentActivity and asks the helper
 * for a single image. It checks that Robolectric recorded a start of the system photo picker. It
 * then returns a result carrying one content URI and checks that the callback got exactly that
 * URI.
 */
package com.oplus.community.common.ui.helper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalreren.perftest.PickResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The media picker through the system photo picker: an image picked there reaches the
 * screen that asked for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsertMediaHelperTest {

    /** Registers the helper in onCreate, as the screens that insert media do. */
    class PickingFragment : Fragment() {
        val helper = InsertMediaHelper()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Activity-result launchers must be registered before the fragment reaches the started
            // state, so registration happens here in onCreate.
            helper.registerMedia(this)
        }
    }

    @Test
    fun anImagePickedInTheSystemPickerReachesTheCaller() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PickingFragment()
        // commitNow runs onCreate immediately, so the helper is registered before the launch
        // below.
        activity.supportFragmentManager.beginTransaction().add(fragment, "picker").commitNow()
        var picked: PickResult? = null

        fragment.helper.launchImagePickerForSingle { picked = it }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.action)
        val uri = Uri.parse("content://media/external/images/media/42")
        // receiveResult routes the result back through the activity to the fragment's registered
        // launcher, which calls the lambda and sets picked.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))

        assertEquals(listOf(uri), picked!!.resultMedia.map { it.uri })
    }
}
