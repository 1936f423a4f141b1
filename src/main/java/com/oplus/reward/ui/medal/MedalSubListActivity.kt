/*
 * Shows one medal section as a paged list. The title, user id and medal type arrive as intent
 * extras under the keys that MedalListActivity writes. They are copied into the view model before
 * the Compose screen is set, so the screen has them from its first composition. Tapping a medal
 * opens its detail page, and the "event_update_medal_detail" bus event refreshes the paged items.
 */
package com.oplus.reward.ui.medal

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.dalreren.perftest.MedalDetailDTO
import com.dalreren.perftest.MedalNavigator
import com.dalreren.perftest.MedalSubListScreen
import com.dalreren.perftest.MedalSubListViewModel
import com.oplus.community.bus.LiveDataBus

/**
 * 勋章子列表页面
 */
class MedalSubListActivity : MedalSubPageActivity() {

    private val viewModel: MedalSubListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        viewModel.title.value = intent.getStringExtra("key_medal_sub_list_title")
        // A missing user id or type extra becomes 0, and a missing title stays null.
        viewModel.userId.value = intent.getLongExtra("key_medal_user_id", 0L)
        viewModel.medalType.value = intent.getIntExtra("key_medal_type", 0)
        subscribeMedalUpdates()
        setContent {
            MedalSubListScreen(
                viewModel = viewModel,
                gotoMedalDetailsPage = ::gotoMedalDetailsPage,
                getMedalItems = { viewModel.bindPagingItems(it) },
                onDismiss = { onBackPressedDispatcher.onBackPressed() }
            )
        }
    }

    private fun gotoMedalDetailsPage(medalDetailDTO: MedalDetailDTO) {
        MedalNavigator.openMedalDetails(
            this,
            viewModel.userId.value ?: 0L,
            medalDetailDTO.medalId,
            "MedalSubList"
        )
    }

    // 订阅勋章更新
    private fun subscribeMedalUpdates() {
        LiveDataBus.getLiveData("event_update_medal_detail").observe(this) {
            // If pagingItems is still null, nothing is refreshed.
            viewModel.pagingItems?.refresh()
        }
    }
}
