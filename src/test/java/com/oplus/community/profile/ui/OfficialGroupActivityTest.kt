package com.oplus.community.profile.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.profile.R
import com.oplus.community.server.OperateArea
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Official groups (PR15): the page lists each category the server (its stand-in) publishes as a
 * head row followed by a row per group.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OfficialGroupActivityTest {

    @Test
    fun theServersCategoriesAndGroupsAreListed() {
        val server = StartHarness.startServer()
        try {
            OperateArea.publish(server.store, "officialGroup", mapOf("name" to "Phones", "icon" to "",
                "groups" to listOf(mapOf("id" to 71, "name" to "Phone owners"), mapOf("id" to 72, "name" to "Camera club"))))
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(OfficialGroupActivity::class.java, Intent(app, OfficialGroupActivity::class.java)).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.list)

            waitFor { list.adapter?.itemCount == 3 }
            assertEquals(3, list.adapter!!.itemCount)
        } finally {
            server.stop()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
