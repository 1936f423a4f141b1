/*
 * Hosts the publishing screen and picks a moment, article or poll fragment from ThreadLoadParams.
 * Those params come from the "articleTransferParams" extra or, when that is absent, from a share
 * intent parsed by ShareIntentMapper. beforeInitView resolves articleParams before calling
 * super.beforeInitView, so getFragmentClass and getBundle read the resolved value. A logged-out
 * share sends the user to the main or launcher page and closes this screen. Later share intents
 * are posted on LiveDataBus as "event_refresh_moment" unless the current params show draft editing
 * or publishing.
 */
package com.oplus.community.publisher.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.ArticlePublishFragment
import com.dalreren.perftest.BaseFragment
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.PollPublishFragment
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.ShareIntentMapper
import com.dalreren.perftest.setFlag
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.ThreadLoadParamsRouter
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.fragment.thread.MomentPostFragment

/**
 * Publish Article Activity
 */
class PublishArticleActivity : BasePublisherActivity() {

    /**
     * The article param transferred from other page.
     */
    private var articleParams: ThreadLoadParams? = null

    override fun getLayoutId() = R.layout.activity_publish_article

    /**
     * containerId
     */
    override fun getContainerId() = R.id.container

    /**
     * Select the corresponding fragment based on the articleType
     */
    override fun getFragmentClass(): Class<out BaseFragment<*>> {
        // Starts as null and is set by whichever route callback fires for the params.
        var fragmentClass: Class<out BaseFragment<*>>? = null
        articleParams?.apply {
            ThreadLoadParamsRouter.route(
                this,
                onMomentPress = { fragmentClass = MomentPostFragment::class.java },
                onArticlePress = { fragmentClass = ArticlePublishFragment::class.java },
                onPollPress = { fragmentClass = PollPublishFragment::class.java }
            )
        }
        // Falls back to the moment fragment when articleParams is null or no route callback fired.
        return fragmentClass ?: MomentPostFragment::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keyboard mode is set only outside multi-window and before super.onCreate. Both
        // branches keep the keyboard hidden at start, but large screens pan the window while other
        // screens leave it unchanged.
        if (!isInMultiWindowMode) {
            if (DisplayUtils.isLargeScreen()) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun getBundle(): Bundle? {
        return Bundle().apply {
            // Passes articleParams to the hosted fragment under this key, and it may be null.
            putParcelable("key_article_transfer_params", articleParams)
        }
    }

    override fun beforeInitView() {
        setFlag(false)
        articleParams = intent.getParcelableExtra("articleTransferParams")
        val articleParamsNew = ShareIntentMapper.parseIntent(intent)
        // The explicit extra wins, and share-intent params are used only when no extra was
        // supplied.
        if (articleParamsNew != null && articleParams == null) {
            if (!AppComponent.instance.isLoggedIn()) {
                // Users who accepted the agreement go to the home tab with a flag that asks for
                // the login page, and other users go to the launcher page. Both branches finish
                // and return before super.beforeInitView, so no publish fragment is created.
                if (SettingsStore.getValue("key_agreed_user_agreement_v2", false)) {
                    ActivityRouter.open(
                        RouteBuilder.create("main/activity")
                            .withParam("key_tab_name", "home")
                            .withParam("key_share_jump_login_page", "key_share_jump_login_page_value"),
                        context = this
                    )
                    finish()
                    return
                } else {
                    ActivityRouter.open(RouteBuilder.create("launch/launcherPage"), this)
                    finish()
                    return
                }
            }
            articleParams = articleParamsNew
        }
        super.beforeInitView()
    }

    override fun onMultiWindowModeChanged(
        isInMultiWindowMode: Boolean,
        newConfig: Configuration
    ) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // Recreating runs onCreate again, which reapplies the keyboard mode that depends on
        // multi-window state.
        recreate()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setFlag(false)
        // Replacing the stored intent makes later getIntent calls return this share intent.
        setIntent(intent)
        // Only intents that parse into params are forwarded, and they are dropped while the screen
        // is editing a draft or publishing.
        ShareIntentMapper.parseIntent(intent)?.run {
            if (articleParams?.isDraftEditing() == true) return
            if (articleParams?.isPublishing() == true) return
            LiveDataBus.getLiveData<ThreadLoadParams>("event_refresh_moment").value = this
        }
    }
}
