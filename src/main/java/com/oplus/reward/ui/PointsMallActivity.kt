/*
 * Hosts the points mall Compose screen and turns its callbacks into navigation and analytics. In
 * onCreate the country code and red coins URL from the launching intent are stored in the view
 * model before setContent, so the screen and createRedCoinsLauncher read them at composition. Web
 * pages open through the "web_browser/activity" route with JavaScript enabled, and the point store
 * additionally gets account cookies. The task list, task detail and more-point-center callbacks
 * send Analytics events.
 */
package com.oplus.reward.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.Modifier
import com.dalreren.perftest.AccountHelper
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.MenuResultFactory
import com.dalreren.perftest.PointsMallScreen
import com.dalreren.perftest.PointsMallViewModel
import com.dalreren.perftest.Result
import com.dalreren.perftest.RewardTheme
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.fullScreen
import com.oplus.reward.ui.history.PointsHistoryActivity

class PointsMallActivity : BaseActivity() {

    private val viewModel: PointsMallViewModel by viewModels()

    private companion object

    private fun openWebUrl(url: String?) {
        // A null URL does nothing, so no browser page opens for links without a target.
        url?.let {
            RouteBuilder.create("web_browser/activity")
                .putString("url", it)
                .putBoolean("enableJavaScript", true)
                .navigate(this)
        }
    }

    private fun openHistoryActivity() {
        startActivity(Intent(this, PointsHistoryActivity::class.java))
    }

    private fun openPointStore() {
        // Reads the store URL only while pointsState holds a Result.Success, from the first
        // element of its data; in any other state the tap does nothing.
        val redCoinsUrl = (viewModel.pointsState.value as? Result.Success)?.data?.first
        
        redCoinsUrl?.let { value ->
            val url = value.pointStoreUrl
            val builder = RouteBuilder.create("web_browser/activity")
                .putString("url", url)
            // The store page reads the client, package and account from these cookies
            builder.bundle
                .putStringArray("cookies", arrayOf(
                    "oneplusclient=3",
                    "onepluspn=${AppComponent.instance.context.packageName}",
                    "oneplusacid=${AccountHelper.getAccountId()}",
                    "ONEPLUSID=${AccountHelper.getAccountId()}"
                ))
            builder.putBoolean("enableJavaScript", true).navigate(this)
        }
    }

    // Returns null when no red coins URL was passed in
    private fun createRedCoinsLauncher(): (() -> Unit)? {
        // An empty extra is turned into null here, so a missing or empty red coins URL gives the
        // screen a null onRefresh.
        val redCoinsUrl = viewModel.redCoinsUrlState.value?.ifEmpty { null }
        // The returned lambda captures the URL as read at this call, so a later change to
        // redCoinsUrlState only takes effect when the screen content is composed again and this is
        // called anew.
        return redCoinsUrl?.let { url ->
            {
                RouteBuilder.create("web_browser/activity")
                    .putString("url", url)
                    .putBoolean("showTitle", false)
                    .putBoolean("enableJavaScript", true)
                    .navigate(this)
            }
        }
    }

    /**
     * The type value becomes entry_position, which separates taps in the task list from taps in
     * the task detail pop-up.
     */
    private fun logEarnRedCoinsEvent(categoryName: String?, taskName: String?, type: String) {
        Analytics.logEvent(
            "logEventEarnRedCoins",
            MenuResultFactory.pairOf("list_name", categoryName),
            MenuResultFactory.pairOf("title", taskName),
            MenuResultFactory.pairOf("entry_position", type)
        )
    }

    private fun logTaskListEvent(categoryName: String?, taskName: String?) {
        logEarnRedCoinsEvent(categoryName, taskName, "task list")
    }

    private fun logTaskDetailEvent(categoryName: String?, taskName: String?) {
        logEarnRedCoinsEvent(categoryName, taskName, "task detail pop ups")
    }

    private fun logEarnRedCoinsTask(categoryName: String?, taskName: String?) {
        // Logs the task event only when markTaskNameShown returns true; a null task name is passed
        // to it as an empty string.
        if (viewModel.markTaskNameShown(taskName.orEmpty())) {
            Analytics.logEvent(
                "logEventEarnRedCoinsTasks",
                MenuResultFactory.pairOf("list_name", categoryName),
                MenuResultFactory.pairOf("title", taskName)
            )
        }
    }

    private fun logPointCenterAction(name: String?) {
        Analytics.logEvent(
            "logEventMorePointCenterAction",
            MenuResultFactory.pairOf("button_name", name)
        )
    }

    private fun logMorePointCenterEvent() {
        Analytics.logEvent("logEventMorePointCenter")
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Called before super.onCreate so the window is set up edge to edge before any content is
        // attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // A missing country code extra becomes an empty string, while the red coins URL on the
        // next line stays nullable and is checked later in createRedCoinsLauncher.
        viewModel.countryCodeState.value = intent.getStringExtra("key_country_code").orEmpty()
        viewModel.redCoinsUrlState.value = intent.getStringExtra("key_red_coins_url")

        setContent {
            RewardTheme(false, false) {
                PointsMallScreen(
                    modifier = Modifier.fullScreen(),
                    viewModel = viewModel,
                    onBack = ::onBackPressed,
                    onSummaryClick = ::openHistoryActivity,
                    onRefresh = createRedCoinsLauncher(),
                    onHistoryClick = ::openPointStore,
                    onLinkClick = { openWebUrl(it) },
                    logEarnRedCoinsTasksEvent = { categoryName, taskName -> logEarnRedCoinsTask(categoryName, taskName) },
                    logEarnRedCoinsEvent = { categoryName, taskName -> logTaskListEvent(categoryName, taskName) },
                    logEarnRedCoinsPopEvent = { categoryName, detailName -> logTaskDetailEvent(categoryName, detailName) },
                    onDismiss = ::logMorePointCenterEvent,
                    onShare = { logPointCenterAction(it) }
                )
            }
        }
    }

    /**
     * Sends the toolbar up action through the back dispatcher, so it behaves the same as a back
     * press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
