/*
 * Main screen that reacts to launch intents: a share-login flag read at start and on each new
 * intent is acted on in the next onResume, a site-change extra can recreate the activity or exit
 * the process, and a tab name extra is broadcast on LiveDataBus. Window-flag changes seen on focus
 * events are also broadcast so the banner can refresh, and quitting is logged in onDestroy.
 */
package com.oplus.community.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.LoginHelper
import com.dalreren.perftest.PushMessageUtil
import androidx.activity.SystemBarStyle
import com.dalreren.perftest.TimeUtils
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.orbit.R
import kotlin.system.exitProcess

/**
 * 社区行为的主Activity
 */
class MainActivity : MainActivityHiltBase() {

    private companion object

    /**
     * first: whether the intent asked to jump to login; second: whether it was read on cold start.
     * Null once consumed by onResume.
     */
    private var pendingLoginState: Pair<Boolean, Boolean>? = null

    /**
     * 0 marks that no window flag has been seen yet.
     */
    private var lastWindowFlag = 0

    override val statusBarStyle: SystemBarStyle = SystemBarStyle.auto(0, 0)

    override fun beforeInitView() {
        super.beforeInitView()

        PushMessageUtil.fetchFirebaseToken()
        com.oplus.community.appupgrade.entity.VersionInfo.dispatchBackgroundUpgradeEvent()

        readLoginJumpState(true)
    }

    private fun readLoginJumpState(isColdStartUp: Boolean) {
        pendingLoginState = Pair(
            first = intent.getStringExtra("key_share_jump_login_page") == "key_share_jump_login_page_value",
            second = isColdStartUp
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this@MainActivity.intent = intent
        // A handled site change skips the login and tab handling below.
        if (handleSiteChange(intent)) return

        readLoginJumpState(false)
        switchTab(intent.getStringExtra("key_tab_name"))
    }

    /**
     * 切换站点的处理
     * @return true:表示已处理，false:表示未处理，可以继续处理其他项
     */
    private fun handleSiteChange(intent: Intent): Boolean {
        val changeState = intent.getStringExtra("key_site_change_state")
        when (changeState) {
            "reLaunch" -> {
                switchTab("home")
                // Exits the process immediately after posting the home tab, so this branch never
                // returns false.
                exitProcess(0)
            }

            "reCreate" -> {
                switchTab("home")
                recreate()
                return true
            }

            else -> {
            }
        }
        return false
    }

    private fun switchTab(tabName: String?) {
        tabName?.let {
            try {
                LiveDataBus.getLiveData<String>("changeTab").value = tabName
            } catch (e: Exception) {
                CommunityLog.error("MainActivity", "onNewIntent", e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingLoginState != null &&
            pendingLoginState!!.first
        ) {
            if (pendingLoginState!!.second) {
                // Cold start delays login by 100 ms on the main looper; a new intent starts it at
                // once.
                Handler(Looper.getMainLooper()).postDelayed({
                    LoginHelper.startLogin()
                }, 100L)
            } else {
                LoginHelper.startLogin()
            }
            // Cleared so login starts only once per read intent, not on every resume.
            pendingLoginState = null
        }
    }

    override val isMainActivity: Boolean
        get() = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val curWindowFlag = DisplayUtils.getWindowFlag(this)
        if (lastWindowFlag == 0) {
            lastWindowFlag = curWindowFlag
        } else if (lastWindowFlag != curWindowFlag) {
            lastWindowFlag = curWindowFlag
            // 窗口状态变化时通知banner刷新
            LiveDataBus.getLiveData<Int>("event_explore_recommend_banner_update").value =
                curWindowFlag
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onDestroy() {
        super.onDestroy()
        Analytics.logEvent("logEventQuitApp", "time" to TimeUtils.currentTime())
    }

}
