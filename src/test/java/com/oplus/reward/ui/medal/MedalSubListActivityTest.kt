package com.oplus.reward.ui.medal

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.Medal
import com.dalreren.perftest.MedalSubListViewModel
import com.oplus.community.StartHarness
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The medal sub list pages one kind (star grade 1) of the user's medals from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MedalSubListActivityTest {

    @Test
    fun theSubListPagesTheMedalsOfItsKind() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        val me = AcLocalAccounts.signIn()
        AppConfig.saveToken(me.accessToken)
        val intent = Intent(app, MedalSubListActivity::class.java)
            .putExtra("key_medal_user_id", me.ssoid.toLong())
            .putExtra("key_medal_type", 1)
            .putExtra("key_medal_sub_list_title", "Medals")
        val activity = Robolectric.buildActivity(MedalSubListActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[MedalSubListViewModel::class.java]

        val differ = AsyncPagingDataDiffer(SameMedal, NoUpdates)
        activity.lifecycleScope.launch { viewModel.items.collectLatest { differ.submitData(it) } }
        var waits = 0
        while (differ.itemCount == 0 && waits++ < 100) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("First post", "Early bird"), differ.snapshot().items.map { it.name })
        server.stop()
    }

    private object SameMedal : DiffUtil.ItemCallback<Medal>() {
        override fun areItemsTheSame(oldItem: Medal, newItem: Medal) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Medal, newItem: Medal) = oldItem == newItem
    }

    private object NoUpdates : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = Unit
        override fun onRemoved(position: Int, count: Int) = Unit
        override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
        override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
    }
}
