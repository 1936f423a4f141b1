/*
 * Receives external entry intents such as shares and notification taps and forwards them to in-app
 * screens, finishing itself once it navigates. onCreate locks portrait except on API 26 (O) and
 * passes handleAction to PolicyDialogHelper.checkPolicy as its callback. Share actions go to the
 * article publishing route with the shared stream URIs; other intents are read as links, first
 * from a JSON body extra, then from the data URI or a Parcelable link extra, and finally from a
 * link string extra. When nothing usable is found the activity stays open.
 */
package com.oplus.community.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.LinkNavigator
import com.dalreren.perftest.PolicyDialogHelper
import com.dalreren.perftest.RouteBuilder
import org.json.JSONObject

/**
 * 处理外部跳转的Activity，如分享、通知等
 */
class HandleLinkActivity : AppCompatActivity() {

    companion object

    /**
     * 处理各种action
     */
    private fun handleAction() {
        when (intent.action) {
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> {
                //Share app
                handleSendIntent()
            }
            else -> {
                handleIntent()
            }
        }
    }

    private fun handleIntent() {
        // Any exception from link handling is logged here so a malformed intent cannot crash the
        // activity.
        try {
            intent?.let {
                handleLinkIntent(it)
            }
        } catch (e: Exception) {
            CommunityLog.error("HandleLinkActivity", "Handle intent error!", e)
        }
    }

    private fun handleLinkIntent(intent: Intent) {
        // A failure reading the extra ends handling silently, without logging.
        val bodyString = try {
            intent.getStringExtra("body")
        } catch (e: Exception) {
            return
        }
        if (bodyString != null) {
            try {
                // Example: body {"link":"x","trackerId":"t"} opens x, logs a push click with
                // message_name t and destination x, then finishes; a body without a link is
                // ignored and the activity stays open.
                val bodyJsonObject = JSONObject(bodyString)
                val link = bodyJsonObject.optString("link")
                if (link.isNotEmpty()) {
                    LinkNavigator.openLink(this, link)
                    logLinkClick(bodyJsonObject)
                    finish()
                }
            } catch (e: Exception) {
                CommunityLog.error("HandleLinkActivity", null, e)
            }
        } else {
            val uri = intent.data ?: intent.getParcelableExtra<Uri>("link")
            uri?.let {
                LinkNavigator.openUri(this, Uri.parse(uri.toString()))
                finish()
            } ?: run {
                val link = try {
                    intent.getStringExtra("link")
                } catch (e: Exception) {
                    return
                }
                link?.let {
                    LinkNavigator.openLink(this@HandleLinkActivity, link)
                    finish()
                }
            }
        }
    }

    private fun logLinkClick(bodyJsonObject: JSONObject) {
        try {
            val tracker = bodyJsonObject.optString("trackerId")
            val link = bodyJsonObject.optString("link")
            // Analytics are sent only when the body carries a non-empty trackerId.
            if (tracker.isNotEmpty()) {
                Analytics.logEvent(
                    "logEventClickAppPush",
                    "message_name" to tracker,
                    "destination" to link
                )
            }
        } catch (e: Exception) {
            CommunityLog.error("HandleLinkActivity", "logEvent", e)
        }

    }

    /**
     * Dispatches on the action again; other actions never reach here because handleAction routes
     * only the two send actions.
     */
    private fun handleSendIntent() {
        when (intent.action) {
            Intent.ACTION_SEND -> {
                // A failed extra read yields null, so nothing is navigated and the activity stays
                // open.
                val uri = try {
                    intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
                } catch (e: Exception) {
                    CommunityLog.error("HandleLinkActivity", null, e)
                    null
                }
                uri?.let {
                    RouteBuilder.build("publish/article")
                        .withString("action", Intent.ACTION_SEND)
                        .withString("type", intent.type)
                        .withParcelable(Intent.EXTRA_STREAM, uri)
                        .navigate(this@HandleLinkActivity)
                    finish()
                }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                val parcelableUri = try {
                    intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                } catch (e: Exception) {
                    CommunityLog.error("HandleLinkActivity", null, e)
                    null
                }
                parcelableUri?.let {
                    val info = RouteBuilder.build("publish/article")
                        .withString("action", Intent.ACTION_SEND_MULTIPLE)

                    // The URI list is put directly into the route's extras bundle rather than
                    // through a with-builder method.
                    info.extras().putParcelableArrayList(Intent.EXTRA_STREAM, parcelableUri)
                    info.navigate(this@HandleLinkActivity)

                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        CommunityLog.debug("HandleLinkActivity", "onCreate")
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        PolicyDialogHelper.checkPolicy(this, true, ::handleAction)
    }



}
