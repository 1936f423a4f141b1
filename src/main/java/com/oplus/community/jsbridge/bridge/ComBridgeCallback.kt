package com.oplus.community.jsbridge.bridge

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.dalreren.perftest.AccountDeletionHelper
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.JsonParser
import com.dalreren.perftest.LinkRouter
import com.dalreren.perftest.Logger
import com.dalreren.perftest.LoginAwareActivity
import com.dalreren.perftest.LoginLauncher
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.GuidProvider
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.service
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.JsCommentInfo
import com.oplus.community.common.entity.JsHomeSearchData
import com.oplus.community.common.entity.JsIntentData
import com.oplus.community.common.entity.JsIntentExtra
import com.oplus.community.common.entity.JsLinkData
import com.oplus.community.common.entity.JsPathData
import com.oplus.community.common.entity.JsShareData
import com.oplus.community.common.entity.JsThreadInfo
import com.oplus.community.common.entity.JsTransferData
import com.oplus.community.jsbridge.base.IBaseBridgeCallBack
import com.oplus.community.jsbridge.base.ScriptResponseBody
import com.oplus.community.jsbridge.base.ScriptResponseParams
import com.oplus.community.jsbridge.entity.AccountVerifyResult
import com.oplus.community.jsbridge.entity.ClientContext
import com.oplus.community.jsbridge.entity.NativeDeviceInfo
import com.oplus.community.jsbridge.entity.NativeTokenInfo
import com.oplus.community.jsbridge.utils.WebViewUtils
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.system.exitProcess

/**
 * Forum internal JavaScript callbacks
 */
abstract class ComBridgeCallback(
    private val accountDeletionHelper: AccountDeletionHelper? = null,
    /** Activity provider (may return null when no foreground Activity) */
    private var activityCallback: (() -> FragmentActivity?)? = null,
    private var toolbarCallback: ((ToolbarInfo) -> Unit)? = null,
    private var saveImageCallback: ((JsTransferData) -> Unit)? = null,
    private var shareDataCallback: ((JsShareData) -> Unit)? = null,
    private var handleThreadCallback: ((JsThreadInfo) -> Unit)? = null,
    private var handleCommentCallback: ((JsCommentInfo) -> Unit)? = null,
    private var goBackCallback: (() -> Unit)? = null,
    private var handleSearchStateCallback: ((Boolean) -> Unit)? = null,
    private var injectWebViewCallback: (() -> Int)? = null
) : IBaseBridgeCallBack<ScriptResponseBody> {

    /**
     * Notify JS to call back
     */
    override fun evaluateJavascript(body: ScriptResponseBody?) {}

    /**
     * Notify JS to call back
     */
    override fun evaluateWindowMethod(body: ScriptResponseBody) {}

    /**
     * Chooses between two call forms. When body is non-null and isCallJsMethodInMap() is true, it
     * calls HeytapJsApi._clientCallHandler with only the method name. Otherwise it calls
     * HeytapJsApi.callback with the callId in quotes and params inserted unquoted, so params must
     * already be a JS/JSON literal. Example: callId "7" and params {"data":1} give
     * javascript:HeytapJsApi.callback('7',{"data":1}). With a null body both interpolations render
     * as null, giving callback('null',null).
     */
    override fun createJavascript(body: ScriptResponseBody?): String {
        return if (body != null && body.isCallJsMethodInMap()) {
            "javascript:HeytapJsApi._clientCallHandler('${body.jsMethodName}')"
        } else {
            "javascript:HeytapJsApi.callback('${body?.callId}',${body?.params})"
        }
    }

    /** Whether the account is deactivated. */
    private var mAccountDeactivated = false

    /** Pending account verification requests, keyed by callId. */
    private val pendingVerificationRequests = mutableMapOf<String, PendingVerificationRequest>()

    /** Record the pending verification request information. */
    private data class PendingVerificationRequest(
        val callId: String,
        val requestCode: String?
    )

    /**
     * Get device information.
     */
    fun getDeviceInfo(callId: String): String? {
        // Builds header info from the current activity's display id and the int from
        // injectWebViewCallback, then serializes it. The same string is returned to the caller
        // synchronously and also queued for the page. If anything throws, both the return value
        // and the page's params become null.
        Logger.info(TAG, "getDeviceInfo")
        var result: String?
        try {
            val activity = getActivity()
            // Without a foreground activity the display id falls back to 0, and the header is
            // still produced.
            val displayId = if (activity != null) {
                DisplayUtils.getDisplayId(activity)
            } else {
                0
            }
            // When no injectWebViewCallback was supplied, 0 is passed in its place.
            val headerInfo = NativeDeviceInfo.generateHeaderInfo(
                displayId, injectWebViewCallback?.invoke() ?: 0
            )
            result = JsonParser.toJson(ScriptResponseParams(data = headerInfo))
        } catch (e: Exception) {
            // Nulling the result makes the page still receive a reply for its callId, with params
            // null rather than an error code.
            result = null
            Logger.info(TAG, "getDeviceInfo error")
        }
        // The page is answered later on the main thread, so the caller gets the return value
        // before the JS callback runs.
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Get client context.
     */
    fun getClientContext(callId: String, jsonParams: String?): String? {
        // Follows the same steps as getDeviceInfo, but the context is built from the display id
        // alone. On any exception, both the return value and the reply are null.
        Logger.info(TAG, "getClientContext")
        var result: String?
        try {
            val activity = getActivity()
            val displayId = if (activity != null) {
                DisplayUtils.getDisplayId(activity)
            } else {
                0
            }
            val headerInfo = ClientContext.generateClientContext(
                displayId
            )
            result = JsonParser.toJson(ScriptResponseParams(data = headerInfo))
        } catch (e: Exception) {
            result = null
            Logger.info(TAG, "getClientContext error")
        }
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Request refresh GUID.
     */
    fun getOUID(callId: String, jsonParams: String?): String {
        // Asks GuidProvider to refresh, then acknowledges with an empty data string. The refreshed
        // value is not part of the reply, and the synchronous return is always "".
        GuidProvider.refresh()
        val str = JsonParser.toJson(ScriptResponseParams(data = ""))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = str
                )
            )
        }
        return ""
    }

    /**
     * Open a link through the in-app link router.
     */
    fun openLink(callId: String, jsonParams: String?): String {
        // No try block covers the parsing or the routing, so exceptions from them are not caught
        // here. The page is answered only when the JSON has a url and an activity exists;
        // otherwise its callback for this callId never fires.
        val data = JsonParser.fromJson(jsonParams, JsLinkData::class.java)
        data.url?.let { link ->
            getActivity()?.let {
                val result = LinkRouter.openLink(it, link)
                // Whatever LinkRouter.openLink returns for this activity and link is serialized as
                // the data field.
                val str = JsonParser.toJson(ScriptResponseParams(data = result))
                invokeMethod {
                    evaluateJavascript(
                        ScriptResponseBody(
                            callId = callId,
                            params = str
                        )
                    )
                }
            }
        }
        return ""
    }

    /**
     * Request refresh GUID.
     */
    fun getGUID(callId: String, jsonParams: String?): String {
        // Behaves like getOUID: it refreshes the GUID, replies with empty data and returns "".
        GuidProvider.refresh()
        val str = JsonParser.toJson(ScriptResponseParams(data = ""))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = str
                )
            )
        }
        return ""
    }

    /**
     * Hide the Toolbar.
     */
    fun hideToolbar(callId: String, jsonParams: String?): String {
        // Success is built before any parsing, so the page is told success even when the toolbar
        // JSON turns out to be invalid.
        val callbackStr = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = callbackStr
                )
            )
            // Parsing and toolbarCallback run inside the main-thread block, after the
            // acknowledgement, so the toolbar change happens on the UI thread.
            try {
                JsonParser.fromJson(jsonParams, ToolbarInfo::class.java).let {
                    toolbarCallback?.invoke(it)
                }
            } catch (e: Exception) {
                Logger.error(TAG, "hideToolbar error")
            }
        }
        return callbackStr
    }

    /**
     * Open the link in the internal browser.
     */
    fun open(callId: String, jsonParams: String?): String {
        // Replies true only when an activity exists and the url is non-null; otherwise nothing is
        // sent for this callId. The activity is only checked for presence: the
        // web_browser/activity route is started without it.
        val entity = JsonParser.fromJson(jsonParams, JsLinkData::class.java)
        if (getActivity() != null) {
            entity.url?.let { url ->
                RouteBuilder.create("web_browser/activity")
                    .withParam("url", url)
                    .start()
                // This local value shadows the jsonParams parameter for the rest of the block.
                val jsonParams = ScriptResponseParams(data = true)
                val json = JsonParser.toJson(jsonParams)
                invokeMethod {
                    evaluateJavascript(ScriptResponseBody(callId, json))
                }
            }
        }
        return ""
    }

    /**
     * Request a login. This method is invoked to start the login process.
     */
    fun reqLogin(callId: String): String? {
        // The login launch and the observer setup both happen on the main thread. The reply comes
        // only from the observers set up in setLoginObserve, never from this method, which always
        // returns null.
        invokeMethod {
            if (!AppComponent.instance.isLoggedIn()) {
                LoginLauncher.launch()
            }
            // The page calls from its own thread; login events are observed on the main thread.
            setLoginObserve(callId)
        }
        return null
    }

    /**
     * Using LiveDataBus to listen for login events.
     */
    @SuppressLint("RestrictedApi")
    private fun setLoginObserve(callId: String) {
        // Observers are registered only when the current activity is a LoginAwareActivity;
        // otherwise nothing is registered and this callId gets no reply. Each observer removes
        // both observers when it fires, so only the first login success or failure event answers
        // the page.
        val activity = AppComponent.instance.currentActivity
        if (activity != null && activity is LoginAwareActivity) {
            // Declared first as a nullable var so successObserver can capture it. It is assigned
            // before either observer is registered, so it is non-null whenever onChanged runs.
            var failObserver: Observer<Any>? = null
            val successObserver = object : Observer<Any> {
                override fun onChanged(value: Any) {
                    // On success the page receives the current login token as data, read at the
                    // moment the event arrives.
                    val json = JsonParser.toJson(ScriptResponseParams(data = AppConfig.getLoginToken()))
                    evaluateJavascript(
                        ScriptResponseBody(
                            callId = callId,
                            params = json
                        )
                    )
                    LiveDataBus.getLiveData("event_user_login_success").removeObserver(this)
                    failObserver?.let { LiveDataBus.getLiveData("event_user_login_fail").removeObserver(it) }
                }
            }
            failObserver = object : Observer<Any> {
                override fun onChanged(value: Any) {
                    // The failure reply passes the literal string failed as params, not a JSON
                    // ScriptResponseParams from JsonParser.
                    evaluateJavascript(
                        ScriptResponseBody(
                            callId = callId,
                            params = "failed"
                        )
                    )
                    LiveDataBus.getLiveData("event_user_login_fail").removeObserver(this)
                    LiveDataBus.getLiveData("event_user_login_success").removeObserver(successObserver)
                }
            }
            // Both observers are bound to the activity as owner, so their delivery follows that
            // activity's lifecycle.
            LiveDataBus.getLiveData("event_user_login_success").observe(activity, successObserver)
            LiveDataBus.getLiveData("event_user_login_fail").observe(activity, failObserver)
        }
    }

    /**
     * Set the observer to listen for login success events.
     */
    private fun setupLoginSuccessObserver(callId: String) {
        // Needs a foreground activity; without one no observer is registered and the pending
        // request stays in the map. The observer removes itself after the first success event,
        // whether or not a pending entry was found.
        val activity = getActivity()
        if (activity == null) {
            Logger.info(TAG, "The Activity is unavailable, the login success listening cannot be set.")
            return
        }

        val observer = object : Observer<Any> {
            override fun onChanged(value: Any) {
                Logger.info(TAG, "Login successful, callId: $callId")
                // Get the pending verification request information.
                val pendingRequest = pendingVerificationRequests.remove(callId)
                if (pendingRequest != null) {
                    // Check if the user has successfully logged in.
                    val isLoggedIn = AppComponent.instance.isLoggedIn()
                    if (isLoggedIn) {
                        Logger.info(TAG, "Login successful, continue verification process.")
                        continueVerificationAfterLogin(pendingRequest.callId, pendingRequest.requestCode)
                    } else {
                        Logger.info(TAG, "Login status has not been updated then return failed.")
                        // This failure goes to the nativeCallBack window method, like every
                        // verification outcome, not to the callId callback.
                        val failureResult = AccountVerifyResult.failure(msg = "Login failure.")
                        val resultJson = JsonParser.toJson(ScriptResponseParams(data = failureResult))
                        invokeMethod {
                            evaluateWindowMethod(
                                ScriptResponseBody(params = resultJson, jsMethodName = "nativeCallBack")
                            )
                        }
                    }
                }
                // No more listeners
                LiveDataBus.getLiveData("event_user_login_success").removeObserver(this)
            }
        }
        // Listen for login success events
        LiveDataBus.getLiveData("event_user_login_success").observe(activity, observer)
    }

    /**
     * Show the login page when the user is not logged in and continue the verification process.
     */
    private fun showLoginAndContinueVerification(callId: String?, requestCode: String?) {
        // Called on the main thread from verifyAccount. Without an activity it reports failure
        // through nativeCallBack and stops before any pending state is stored.
        Logger.info(TAG, "showLoginAndContinueVerification")
        val activity = getActivity()
        if (activity == null) {
            val errorResult = AccountVerifyResult.failure(msg = "The Activity is unavailable.")
            val errorJson = JsonParser.toJson(ScriptResponseParams(data = errorResult))
            invokeMethod {
                evaluateWindowMethod(ScriptResponseBody(params = errorJson, jsMethodName = "nativeCallBack"))
            }
            return
        }

        // The order matters: the pending entry and the success observer are in place before login
        // is launched, so a success event finds both. A null callId skips everything, so no login
        // starts and no reply is sent.
        callId?.let { id ->
            pendingVerificationRequests[id] = PendingVerificationRequest(id, requestCode)
            setupLoginSuccessObserver(id)
            // onLoginSuccess only logs; the LiveDataBus observer drives the continuation.
            // onLoginFail removes the pending entry, so a later success event cannot resume this
            // request, and then reports a cancelled result.
            LoginLauncher.launch(
                onLoginSuccess = {
                    Logger.info(TAG, "Login successful, continue the verification process.")
                },
                onLoginFail = {
                    Logger.info(TAG, "User cancels login.")
                    // Clear the pending verification request.
                    pendingVerificationRequests.remove(id)
                    // Report the cancellation to JS.
                    val cancelResult = AccountVerifyResult.cancelled("User cancels login.")
                    val cancelJson = JsonParser.toJson(ScriptResponseParams(data = cancelResult))
                    invokeMethod {
                        evaluateWindowMethod(ScriptResponseBody(params = cancelJson, jsMethodName = "nativeCallBack"))
                    }
                }
            )
        }
    }

    /**
     * Invoke a JS method registered in the map.
     */
    fun callMethodForJs(methodName: String) {
        // Sends a body that has a method name and the call_js_method_in_map marker but no callId.
        // It calls evaluateJavascript directly, not through invokeMethod, so it runs on the
        // caller's thread.
        evaluateJavascript(
            ScriptResponseBody(
                params = "call_js_method_in_map",
                jsMethodName = methodName
            )
        )
    }

    /**
     * Handle thread info sent from JS.
     */
    fun handleThread(callId: String, jsonParams: String?): String {
        // Same acknowledge-then-dispatch pattern as hideToolbar: success is sent first, then the
        // JsThreadInfo is parsed and passed to handleThreadCallback on the main thread. A parse
        // error is only logged.
        val callbackStr = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = callbackStr
                )
            )
            try {
                val info = JsonParser.fromJson(jsonParams, JsThreadInfo::class.java)
                handleThreadCallback?.invoke(info)
            } catch (e: Exception) {
                Logger.error(TAG, "submitIdeas error")
            }
        }
        return callbackStr
    }

    /**
     * Handle comment info sent from JS.
     */
    fun handleComment(callId: String, jsonParams: String?): String {
        // Acknowledges success first, then parses JsCommentInfo and hands it to
        // handleCommentCallback on the main thread. Failures are only logged.
        val callbackStr = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = callbackStr
                )
            )
            try {
                val info = JsonParser.fromJson(jsonParams, JsCommentInfo::class.java)
                handleCommentCallback?.invoke(info)
            } catch (e: Exception) {
                Logger.error(TAG, "sendComment error")
            }
        }
        return callbackStr
    }

    /**
     * Exit the current page
     */
    fun goBack(callId: String): String {
        // The reply is queued before goBackCallback inside the same main-thread block, so the page
        // is answered before the callback runs and may close it.
        Logger.info(TAG, "goBack")
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
            goBackCallback?.invoke()
        }
        return result
    }

    /**
     * The JS DOM tree has been fully downloaded
     */
    fun onDomLoadFinish(callId: String): String {
        // Only acknowledges; no native state changes when the DOM reports it has finished loading.
        Logger.info(TAG, "onDomLoadFinish")
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Data transfer
     */
    fun transferData(callId: String, jsonParams: String?): String {
        // After the acknowledgement, the parsed JsTransferData is handed to saveImageCallback.
        // Parse or callback errors are logged and not reported to the page.
        Logger.info(TAG, "transferData")
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
            try {
                val info = JsonParser.fromJson(jsonParams, JsTransferData::class.java)
                saveImageCallback?.invoke(info)
            } catch (e: Exception) {
                Logger.error(TAG, "transferData error")
            }
        }
        return result
    }

    /**
     * Share data
     */
    fun shareData(callId: String, jsonParams: String?): String {
        // Acknowledges success, then passes the parsed JsShareData to shareDataCallback on the
        // main thread. Errors are only logged.
        Logger.info(TAG, "shareData")
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
            try {
                val info = JsonParser.fromJson(jsonParams, JsShareData::class.java)
                shareDataCallback?.invoke(info)
            } catch (e: Exception) {
                Logger.error(TAG, "transferData error")
            }
        }
        return result
    }

    /**
     * Controls the display state of the homepage search
     */
    fun handleHomeSearchDisplayState(callId: String, jsonParams: String?): String {
        // Unlike most handlers, parsing and handleSearchStateCallback run synchronously on the
        // caller's thread, before the acknowledgement is queued. Null params skip the callback but
        // the page still receives success.
        if (jsonParams != null) {
            try {
                val entity = JsonParser.fromJson(jsonParams, JsHomeSearchData::class.java)
                handleSearchStateCallback?.invoke(entity.show)
            } catch (e: Exception) {
                Logger.error(TAG, null, e)
            }
        }
        val json = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = json
                )
            )
        }
        return json
    }

    /**
     * Get the login token.
     */
    fun getToken(callId: String): String? {
        // Pairs the current login token with the current user's id, which is null when there is no
        // user. Any exception makes both the return value and the reply null.
        Logger.info(TAG, "getToken")
        var result: String?
        try {
            val userInfo = AppComponent.instance.service.currentUser
            val tokenInfo = NativeTokenInfo(accessToken = AppConfig.getLoginToken(), id = userInfo?.getId())
            result = JsonParser.toJson(ScriptResponseParams(data = tokenInfo))
        } catch (e: Exception) {
            result = null
            Logger.info(TAG, "getToken error")
        }
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Whether the account has been deactivated
     */
    fun isAccountDeactivated(): Boolean {
        // Only notifyAccountDeactivated sets this flag, and nothing in this class resets it.
        return mAccountDeactivated
    }

    /**
     * Notify account is deactivated
     */
    fun notifyAccountDeactivated(callId: String, jsonParams: String?): String {
        // Steps run in this order on the caller's thread: set the flag, post
        // event_account_deactivated, clear the account. Only the success acknowledgement is
        // deferred to the main thread.
        Logger.info(TAG, "notifyAccountDeactivated")
        mAccountDeactivated = true
        LiveDataBus.getLiveData("event_account_deactivated").post(Unit)
        AppComponent.instance.getAccountManager().clearAccount(0)
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Kill app
     */
    fun killApp(callId: String, jsonParams: String?): String {
        // killAppProcess runs before the reply is built, so the acknowledgement after it is
        // produced only if killAppProcess returns.
        Logger.info(TAG, "killApp")
        killAppProcess()
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Modify the status bar
     */
    fun modifyStatusBar(callId: String, jsonParams: String?): String {
        // Success is sent first. The StatusBarInfo flags are then applied to the current activity
        // on the main thread; without an activity or with bad JSON nothing changes and only an
        // error may be logged.
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
            try {
                val info = JsonParser.fromJson(jsonParams, StatusBarInfo::class.java)
                getActivity()?.let {
                    WebViewUtils.modifyStatusBar(it, info.isLight, info.isFullScreen)
                }
            } catch (e: Exception) {
                Logger.error(TAG, "modifyStatusBar error", e)
            }
        }
        return result
    }

    /**
     * Check whether the cookie holds a session and broadcast its value
     */
    fun hasToken(callId: String, jsonParams: String?): String {
        // Reads the cookie string for the mirror URL and looks for the first cookie whose name
        // starts with communityId= or opSessionId=, ignoring case, that has a non-empty value.
        // That value is posted on event_user_set_cookie_success and the reply is true. Example:
        // "a=1; communityId=; opSessionId=xyz" skips the empty communityId, posts xyz and answers
        // true. No matching cookie gives false.
        Logger.info(TAG, "callId $callId  jsonParams $jsonParams")
        val jsonResult: String
        val cookieString = CookieManager.getInstance()
            .getCookie(NetworkEnvironment.helper.mirrorUrl)
        if (cookieString.isNullOrEmpty()) {
            jsonResult = JsonParser.toJson(ScriptResponseParams(data = false))
        } else {
            var cookieResult = false
            val items = cookieString.split(";")
            for (item in items) {
                val trimmed = item.trim()
                // The infix or evaluates both prefix checks, and the result is the same as ||.
                if (trimmed.startsWith("communityId=", ignoreCase = true).or(
                        trimmed.startsWith(
                            "opSessionId=",
                            ignoreCase = true
                        )
                    )
                ) {
                    // Takes everything after the first '=', so a value that itself contains '=' is
                    // kept whole.
                    val value = trimmed.substring(trimmed.indexOf("=") + 1)
                    if (value.isEmpty()) continue
                    LiveDataBus.getLiveData("event_user_set_cookie_success").post(value)
                    cookieResult = true
                    break
                }
            }
            jsonResult = JsonParser.toJson(ScriptResponseParams(data = cookieResult))
        }
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = jsonResult
                )
            )
        }
        return jsonResult
    }

    /**
     * Start an Activity described by the JS intent data
     */
    fun startActivity(callId: String, jsonParams: String?): String {
        // Fills in the Intent only with the fields that are present. An explicit component is set
        // only when both packageName and className are non-null. Extras are attached only when
        // buildExtrasBundle returns a non-null Bundle.
        val entity = JsonParser.fromJson(jsonParams, JsIntentData::class.java)
        val intent = Intent()
        entity.category?.let {
            intent.addCategory(it)
        }
        entity.action?.let {
            intent.action = it
        }
        entity.packageName?.let {
            intent.setPackage(it)
        }
        if (entity.packageName != null && entity.className != null) {
            intent.setClassName(entity.packageName!!, entity.className!!)
        }
        val bundle = buildExtrasBundle(entity.extras)
        bundle?.let {
            intent.putExtras(it)
        }
        var result = ""
        // Resolution and launch happen on the main thread. The caller always gets "", and the real
        // outcome reaches the page only through this block's reply.
        invokeMethod {
            try {
                getActivity()?.let {
                    val target = intent.resolveActivityInfo(it.packageManager, 0)
                    // A target inside this app's own package that is not exported is refused. The
                    // SecurityException is caught below and returned to the page as a Failure with
                    // its message.
                    if (target != null && target.packageName == it.packageName && !target.exported) {
                        throw SecurityException("Activity is not exported: ${target.name}")
                    }
                    // Without an activity nothing is started, yet the page still receives the
                    // empty-data success reply.
                    it.startActivity(intent)
                }
                result = JsonParser.toJson(ScriptResponseParams(data = ""))
            } catch (e: Exception) {
                // Any exception, including one from resolveActivityInfo or startActivity, becomes
                // data set to the message with code Failure.
                result = JsonParser.toJson(ScriptResponseParams(data = e.message, code = "Failure"))
            }
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return ""
    }

    /**
     * Log event
     */
    fun logEvent(callId: String, name: String, jsonParams: String?): String {
        // Every key in the JSON object becomes a name/value pair, read with getString, so values
        // reach Analytics as strings. Malformed JSON is only printed: the event is still logged
        // with any pairs gathered before the error, which is none if the constructor failed.
        Logger.info(TAG, "name = $name jsonParams = $jsonParams ")
        val paramsList = mutableListOf<Pair<String, Any>>()
        if (jsonParams != null) {
            try {
                val params = JSONObject(jsonParams)
                val iterator: Iterator<String> = params.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = params.getString(key)
                    paramsList.add(Pair(key, value))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Analytics.logEvent(name, *paramsList.toTypedArray())
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Whether the installed user center supports account verification.
     */
    fun isSupportVerifyAccount(callId: String): String {
        // Without an activity the answer is false. Otherwise support depends on the user center
        // version code reaching the fixed threshold, and the result is both returned and sent to
        // the page.
        Logger.info(TAG, "isSupportVerifyAccount")
        val activity = getActivity()
        val jsonResult = if (activity == null) {
            JsonParser.toJson(ScriptResponseParams(data = false))
        } else {
            val isSupport = AccountHelper.getUserCenterVersionCode(getActivity()) >= 900000
            JsonParser.toJson(ScriptResponseParams(data = isSupport))
        }
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = jsonResult
                )
            )
        }
        return jsonResult
    }

    /**
     * Verify account.
     */
    fun verifyAccount(callId: String, jsonParams: String?): String? {
        // There are three outcomes. With no activity, a failure goes to nativeCallBack and its
        // JSON is returned. When not logged in, the login flow starts and "" is returned. When
        // logged in, verification starts and null is returned. callId is used only as the key of
        // the pending request, because results always go to nativeCallBack.
        Logger.info(TAG, "verifyAccount")
        val activity = getActivity() ?: run {
            val errorResult = AccountVerifyResult.failure(msg = "The Activity is unavailable.")
            val errorJson = JsonParser.toJson(ScriptResponseParams(data = errorResult))
            invokeMethod {
                evaluateWindowMethod(ScriptResponseBody(params = errorJson, jsMethodName = "nativeCallBack"))
            }
            return errorJson
        }
        // Get requestCode.
        val requestCode: String? = if (jsonParams != null) {
            // A missing requestCode key gives an empty string from optString, while invalid JSON
            // or null params give null. doVerifyAccount later turns null into an empty string as
            // well.
            try {
                val jsonObject = JSONObject(jsonParams)
                jsonObject.optString("requestCode")
            } catch (e: Exception) {
                Logger.error(TAG, "Get requestCode error.", e)
                null
            }
        } else null

        // Check if the user is logged in.
        val isLoggedIn = AppComponent.instance.isLoggedIn()
        // If the user is not logged in, the login page will be displayed.
        if (!isLoggedIn) {
            // From here the method returns at once. Login, the pending entry and the later
            // verification all happen asynchronously on the main thread.
            Logger.info(TAG, "User is not logged in, goto login page.")
            // The page calls from its own thread; the login panel and its events need the main one.
            invokeMethod { showLoginAndContinueVerification(callId, requestCode) }
            return ""
        }

        // If the user is already logged in, then verification will proceed.
        doVerifyAccount(activity.lifecycleScope, requestCode)
        return null
    }

    /**
     * Continue verification after login.
     */
    private fun continueVerificationAfterLogin(callId: String, requestCode: String?) {
        // The activity is looked up again when login has finished. If none is available, failure
        // is reported through nativeCallBack and verification does not start; otherwise
        // verification runs in that activity's lifecycle scope.
        Logger.info(TAG, "Login successful, continue verification process, callId: $callId, requestCode: $requestCode")
        val activity = getActivity() ?: run {
            val errorResult = AccountVerifyResult.failure(msg = "The Activity is unavailable.")
            val errorJson = JsonParser.toJson(ScriptResponseParams(data = errorResult))
            invokeMethod {
                evaluateWindowMethod(ScriptResponseBody(params = errorJson, jsMethodName = "nativeCallBack"))
            }
            return
        }
        // Perform account verification.
        doVerifyAccount(activity.lifecycleScope, requestCode)
    }

    /**
     * Call back the verification result.
     * @param data Account verification result data.
     */
    private fun handleVerifyResult(data: AcVerifyResultData) {
        // Converts the SDK result into an AccountVerifyResult. The success and failure branches
        // carry code, message, business id, ticket and request code; the cancel branch carries
        // only a fixed message. Any code other than the two listed cases, for example 0, ends in
        // the failure branch.
        val code = data.getCode()
        val businessId = data.getBusinessId()
        val msg = data.getMsg()
        val ticket = data.getTicket()
        val requestCode = data.getRequestCode()

        val verifyResult = when (data.getCode()) {
            // Verification passed
            -200 -> {
                Logger.debug(TAG, "Account verification successful.")
                AccountVerifyResult.success(code, msg, businessId, ticket, requestCode)
            }

            // Verification canceled
            -5002 -> {
                Logger.debug(TAG, "Account verification canceled.")
                AccountVerifyResult.cancelled("Account verification canceled.")
            }

            else -> {
                Logger.warn(TAG, "Account verification error: code=${data.getCode()}, msg=${data.getMsg()}")
                AccountVerifyResult.failure(code, msg, businessId, ticket, requestCode)
            }
        }

        // The serialized result is delivered on the main thread through notifyNativeCallback.
        val resultJson = JsonParser.toJson(ScriptResponseParams(data = verifyResult))
        invokeMethod {
            notifyNativeCallback(resultJson)
        }
    }

    /**
     * Notify JavaScript of native callbacks.
     * @param resultJson Verify JSON data for the result.
     */
    private fun notifyNativeCallback(resultJson: String) {
        // Every verification result and failure in this class is sent to the window method
        // nativeCallBack with no callId.
        evaluateWindowMethod(ScriptResponseBody(params = resultJson, jsMethodName = "nativeCallBack"))
    }

    /**
     * Handle verification failure.
     * @param errorMsg error message.
     */
    private fun handleVerifyFailure(errorMsg: String?) {
        // A null errorMsg is replaced with "Verification failed." before the result is serialized
        // and delivered on the main thread.
        val failureResult = AccountVerifyResult.failure(msg = errorMsg ?: "Verification failed.")
        val resultJson = JsonParser.toJson(ScriptResponseParams(data = failureResult))
        invokeMethod {
            notifyVerifyFailure(resultJson)
        }
    }

    /**
     * Notify JavaScript of validation failure.
     * @param resultJson Verify JSON data for failure results.
     */
    private fun notifyVerifyFailure(resultJson: String) {
        // Uses the same nativeCallBack target as notifyNativeCallback, so the page receives
        // failures and results at one entry point.
        evaluateWindowMethod(ScriptResponseBody(params = resultJson, jsMethodName = "nativeCallBack"))
    }

    /**
     * Perform account verification.
     * @param lifecycleCoroutineScope coroutine scope.
     * @param requestCode Request code for identifying the requester.
     */
    private fun doVerifyAccount(lifecycleCoroutineScope: LifecycleCoroutineScope, requestCode: String?) {
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled if that
        // activity is destroyed. When no accountDeletionHelper was supplied, nothing runs and the
        // page never receives a verification result. A null requestCode is passed as an empty
        // string.
        lifecycleCoroutineScope.launch {
            accountDeletionHelper?.startAccountVerification(
                requestCode = requestCode.orEmpty(),
                onVerifyResult = { result ->
                    handleVerifyResult(result)
                },
                onVerifyFailed = { errorMsg ->
                    handleVerifyFailure(errorMsg)
                }
            )
        }
    }

    // -------------------------------------private method---------------------------------------------

    /**
     * Get the current Activity.
     */
    private fun getActivity(): FragmentActivity? {
        // Returns null when no activityCallback was supplied or when it returns null; each caller
        // treats null as a reason to skip or to report failure.
        return activityCallback?.invoke()
    }

    /**
     * Invoke the method on the UI thread.
     */
    internal fun invokeMethod(block: (() -> Unit)? = null) {
        // Always launches a new coroutine on the main dispatcher of the app-wide scope, even when
        // the caller is already on the main thread. Blocks therefore run after the calling method
        // has returned, in the order they were queued. A null block launches a coroutine that does
        // nothing.
        val mScope = AppComponent.instance.appScope
        mScope.launch(Dispatchers.Main) {
            block?.invoke()
        }
    }

    /**
     * Kill the application process.
     */
    private fun killAppProcess() {
        // With an activity, its task is moved to the back and the main/activity route is started
        // before the process is killed. Without one, the process is killed directly. Killing the
        // own pid and then calling exitProcess(0) ends the process, and any exception on the way
        // is only logged.
        try {
            getActivity()?.let {
                it.moveTaskToBack(true)
                RouteBuilder.create("main/activity").start(it)
            }
            // Terminate the current Java Virtual Machine (JVM)
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } catch (e: Exception) {
            Logger.error(TAG, "Kill app process error.", e)
        }
    }

    /**
     * Apply flags to the Intent, falling back to FLAG_ACTIVITY_NEW_TASK when applying fails
     * @param intent Intent to apply flags to
     * @param flags Flags value; 0 leaves the Intent unchanged
     */
    private fun applyIntentFlags(intent: Intent, flags: Int) {
        // A flags value of 0, which is also what optInt returns for a missing or non-numeric key,
        // leaves the Intent's flags unchanged.
        if (flags == 0) {
            return
        }
        try {
            // Apply the requested flags as given
            intent.flags = flags
        } catch (e: Exception) {
            // If setting the requested flags throws, the Intent falls back to
            // FLAG_ACTIVITY_NEW_TASK alone.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    /**
     * Build success result and send to JS
     * @param callId Callback ID
     * @return JSON string of the result
     */
    private fun buildSuccessResult(callId: String): String {
        // Shared acknowledgement helper: success is serialized, queued for the page on the main
        // thread, and also returned.
        val result = JsonParser.toJson(ScriptResponseParams(data = "success"))
        invokeMethod {
            evaluateJavascript(
                ScriptResponseBody(
                    callId = callId,
                    params = result
                )
            )
        }
        return result
    }

    /**
     * Open link in browser (system browser)
     * @param callId Callback ID
     * @param jsonParams JSON parameters, format: {"url": "link address", "flags": intent flags}
     * @return Operation result JSON string
     */
    fun openByBrowser(callId: String, jsonParams: String?): String {
        // The page always receives success, whether or not a browser was opened. Missing params,
        // an empty url, invalid JSON or a failed start all end in the same reply.
        if (jsonParams != null) {
            try {
                val jsonObject = JSONObject(jsonParams)
                val url = jsonObject.optString("url")
                // optString yields an empty string for a missing url, so this exits early with
                // success and no Intent is built.
                if (url.isNullOrEmpty()) return buildSuccessResult(callId)
                val flags = jsonObject.optInt("flags")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                applyIntentFlags(intent, flags)
                // The browser Intent is started synchronously on the caller's thread, not through
                // invokeMethod, and only when an activity exists.
                getActivity()?.startActivity(intent)
            } catch (e: Exception) {
                Logger.error(TAG, null, e)
            }
        }
        return buildSuccessResult(callId)
    }

    /**
     * Null or empty params return null, even when a bundle was passed in. Otherwise the given
     * bundle, or a new one, is filled in place and returned. Types must match exactly; unknown
     * types are skipped, and numbers that do not parse are dropped. Example: name id, type int,
     * value 12 gives putInt("id", 12), while value abc adds nothing.
     */
    private fun buildExtrasBundle(
        params: List<JsIntentExtra>?,
        bundle: Bundle? = null
    ): Bundle? {
        var extras = bundle
        if (!params.isNullOrEmpty()) {
            if (extras == null) {
                extras = Bundle()
            }
            for (item in params) {
                when (item.type) {
                    "string" -> extras.putString(item.name, item.value)
                    "int" -> item.value.toIntOrNull()?.let { extras.putInt(item.name, it) }
                    "long" -> item.value.toLongOrNull()?.let { extras.putLong(item.name, it) }
                    "float" -> item.value.toFloatOrNull()?.let { extras.putFloat(item.name, it) }
                    "double" -> item.value.toDoubleOrNull()?.let { extras.putDouble(item.name, it) }
                }
            }
            return extras
        }
        return null
    }

    /**
     * Open the page.
     */
    fun openPath(callId: String, jsonParams: String?): String {
        // The returned Bundle is discarded, so extras reach the route only through a non-null
        // route.bundle that buildExtrasBundle fills in place. A null path sends no reply at all.
        val entity = JsonParser.fromJson(jsonParams, JsPathData::class.java)
        entity.path?.let { path ->
            val success = try {
                val route = RouteBuilder.create(path)
                buildExtrasBundle(entity.extras, route.bundle)
                // Without an activity the route is not started, yet success stays true because no
                // exception occurred.
                getActivity()?.let {
                    route.start(it)
                }
                true
            } catch (e: Exception) {
                Logger.error(TAG, null, e)
                false
            }

            // true means the route was created and, when an activity existed, started without
            // throwing; false means an exception was caught and logged.
            val result = JsonParser.toJson(
                ScriptResponseParams(data = success)
            )
            invokeMethod {
                evaluateJavascript(
                    ScriptResponseBody(
                        callId = callId,
                        params = result
                    )
                )
            }
        }
        return ""
    }

    /**
     * Holds the log tag shared by every Logger call in this class.
     */
    companion object {
        private const val TAG = "ComBridgeCallback"
    }
}
