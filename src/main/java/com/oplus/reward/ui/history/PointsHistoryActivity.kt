/*
 * Hosts the points history screen in Compose, drawn edge to edge. onCreate enables edge-to-edge
 * before super.onCreate and then sets Content. Content passes the lazily built date formats and
 * the activity-scoped view model to PointsHistoryScreen.
 */
package com.oplus.reward.ui.history

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.dalreren.perftest.DateFormats
import com.dalreren.perftest.PointsHistoryScreen
import com.dalreren.perftest.PointsHistoryViewModel
import com.dalreren.perftest.lazyDateFormats

class PointsHistoryActivity : BaseHistoryActivity() {
    private val historyState: DateFormats by lazyDateFormats()
    private val viewModel by viewModels<PointsHistoryViewModel>()

    @Composable
    private fun Content() {
        PointsHistoryScreen(
            dateFormats = historyState,
            viewModel = viewModel,
        ) { navigateBack() }
    }

    private fun navigateBack() {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { Content() }
    }
}
