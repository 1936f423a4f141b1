/*
 * Builds AiAssistAvatarListActivity from an intent carrying two UserInfo parcelables under
 * key_ai_assist_avatar_list. It then lays out the RecyclerView and reads each row's nickname in
 * child order, expecting one row per user in the order given.
 */
package com.oplus.community.circle

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.oplus.community.common.entity.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The AI-assistant avatar list, opened as a thread's assistant stack opens it (an intent with
 * the users): one row per assistant with its name.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AiAssistAvatarListActivityTest {

    @Test
    fun theListShowsEachAssistant() {
        val users = arrayListOf(UserInfo(id = 7, nickname = "Lens helper"), UserInfo(id = 8, nickname = "Light meter"))
        val intent = Intent(RuntimeEnvironment.getApplication(), AiAssistAvatarListActivity::class.java)
            .putParcelableArrayListExtra("key_ai_assist_avatar_list", users)
        val activity = Robolectric.buildActivity(AiAssistAvatarListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // measure(0, 0) passes UNSPECIFIED specs; the explicit 1080×1920 layout that follows is
        // what creates the child rows read below.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nickname).text.toString() }
        assertEquals(listOf("Lens helper", "Light meter"), names)
    }
}
