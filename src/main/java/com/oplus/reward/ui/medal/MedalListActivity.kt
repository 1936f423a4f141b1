/*
 * Shows the medal list screen and routes its clicks: tapping a medal opens its detail page through
 * MedalNavigator, and a section's more action opens the sub-list page with the user id, medal type
 * and section title as extras. It also reloads the medal groups whenever the bus posts
 * "event_update_medal_detail".
 */
package com.oplus.reward.ui.medal

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.MedalDetailDTO
import com.dalreren.perftest.MedalListScreen
import com.dalreren.perftest.MedalListViewModel
import com.dalreren.perftest.MedalNavigator
import com.oplus.community.bus.LiveDataBus

/**
 * 勋章列表页面
 */
class MedalListActivity : MedalPageActivity() {

    private val viewModel: MedalListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the window is drawn edge to edge before any content is
        // set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        subscribeMedalUpdates()
        setContent {
            MedalListScreen(
                viewModel = viewModel,
                onMoreClick = ::onViewMedalsSection,
                onMedalClick = ::onViewMedalDetail,
                onBackClick = { onBackPressedDispatcher.onBackPressed() }
            )
        }
    }

    // 订阅勋章更新
    private fun subscribeMedalUpdates() {
        LiveDataBus.getLiveData("event_update_medal_detail").observe(this) {
            viewModel.loadMedalGroups()
        }
    }

    // 打开勋章详情页
    private fun onViewMedalDetail(medal: MedalDetailDTO) {
        // If the view model has no user id yet, 0 is passed in its place.
        MedalNavigator.openMedalDetails(
            this,
            viewModel.getUserId().value ?: 0L,
            medal.medalId,
            "MedalList"
        )
    }

    // 打开子列表页
    private fun onViewMedalsSection(type: Int, labelName: String) {
        // These three extra keys are the ones MedalSubListActivity reads back in its onCreate.
        ActivityRouter
            .build("reward/medalSubList")
            .withLong("key_medal_user_id", viewModel.getUserId().value ?: 0L)
            .withInt("key_medal_type", type)
            .withString("key_medal_sub_list_title", labelName)
            .navigate(this)
    }
}
