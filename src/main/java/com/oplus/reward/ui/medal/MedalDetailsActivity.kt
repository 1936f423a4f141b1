/*
 * Hosts the medal details screen in Compose, drawn edge to edge. onCreate copies the current-user
 * flag, medal id and user id from the intent into the view model's data holders before it sets the
 * content, so the screen starts with them. The screen name extra is used only for analytics.
 * Acquire and equip clicks go to the view model with this activity and the medal id. Selecting a
 * medal logs a click event.
 */
package com.oplus.reward.ui.medal

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.DateFormats
import com.dalreren.perftest.Medal
import com.dalreren.perftest.MedalDetailsScreen
import com.dalreren.perftest.MedalDetailsViewModel
import com.dalreren.perftest.lazyDateFormats

class MedalDetailsActivity : BaseMedalActivity() {
    private val medalState: DateFormats by lazyDateFormats()
    private val viewModel by viewModels<MedalDetailsViewModel>()

    @Composable
    private fun Content(screenName: String?) {
        MedalDetailsScreen(
            dateFormats = medalState,
            viewModel = viewModel,
            acquiredClick = { onPrimaryAction(it) },
            equippedClick = { onSecondaryAction(it) },
            onBackClick = { navigateBack() },
            onMedalSelected = { onMedalClicked(screenName, it) })
    }

    private fun onPrimaryAction(id: String) {
        viewModel.acquireMedal(this, id)
    }

    private fun onSecondaryAction(id: String) {
        viewModel.equipMedal(this, id)
    }

    private fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onMedalClicked(screenName: String?, medalDetails: Medal) {
        logMedalClick(screenName, medalDetails)
    }

    /**
     * screenName may be null when the intent lacks "key_screen_name". For a medal with id "12",
     * button_name is "medal+12".
     */
    private fun logMedalClick(screenName: String?, medal: Medal) {
        Analytics.logEvent(
            "logEventClickMedal",
            "screen_name" to screenName,
            "button_name" to "medal+${medal.id}",
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing flag defaults to false and a missing user id to 0L, while a missing medal id
        // is stored as null.
        viewModel.currentUserData.value = intent.getBooleanExtra("key_current_user", false)
        viewModel.medalIdData.value = intent.getStringExtra("key_medal_id")
        viewModel.userIdData.value = intent.getLongExtra("key_medal_details_user_id", 0L)
        // Read once here and captured by the Content lambda, not kept in the view model.
        val screenName = intent.getStringExtra("key_screen_name")
        setContent { Content(screenName) }
    }
}
