/*
 * Hosts a web page in a fragment and decides how to show it, based on the launch url and whitelist
 * checks: load it with the native JavaScript bridges, load it plainly, or only offer to open it in
 * an external browser. Launch options come from the activity intent or the fragment arguments.
 * onCreate reads them, and onViewInflated runs the network-permission gate, which then calls
 * initWebViewParams to set up settings, clients, cookies and headers before loading. The bridge
 * callback, the analytics and theme interfaces and the nested client share fragment state such as
 * allowJsBridge, which is refreshed whenever the page url changes. Back presses, file picking,
 * downloads, sharing, comment panels and account deactivation all pass through these pieces.
 */
package com.oplus.community.jsbridge.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewClientCompat
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.OrbitBottomSheetDialogFragmentCustom
import com.coui.appcompat.panel.StickerPanelFragment
import com.dalreren.perftest.AccountDeactivationRepository
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.BlockProgressDialog
import com.dalreren.perftest.CircleNavigator
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.VideoDownloadInfo
import com.dalreren.perftest.FeatureToggles
import com.dalreren.perftest.MediaSavePermissionHelper
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.RequestInterceptor
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SessionProvider
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.ShareDataHelper
import com.dalreren.perftest.UrlInterceptor
import com.dalreren.perftest.UrlPatterns
import com.dalreren.perftest.createDeactivationHelper
import com.dalreren.perftest.normalizeHttpsUrl
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.showResultError
import com.dalreren.perftest.isAlive
import com.dalreren.perftest.setWindowDim
import com.dalreren.perftest.isUiModeChanged
import com.dalreren.perftest.getUiModeFlag
import com.dalreren.perftest.showToast
import com.dalreren.perftest.setupToolbar
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.JsCommentInfo
import com.oplus.community.common.entity.JsShareData
import com.oplus.community.common.entity.JsTransferData
import com.oplus.community.jsbridge.R
import com.oplus.community.jsbridge.bridge.ComBridge
import com.oplus.community.jsbridge.bridge.ComBridgeCallback
import com.oplus.community.jsbridge.bridge.ComBridgeHandler
import com.oplus.community.jsbridge.databinding.FragmentWebBrowserOpBinding
import com.oplus.community.jsbridge.entity.DownLoadMediaFileHelper
import com.oplus.community.jsbridge.entity.JsVideoHelper
import com.oplus.community.jsbridge.entity.WebViewLifecycleObserver
import com.oplus.community.jsbridge.utils.DataUrl
import com.oplus.community.jsbridge.utils.WebViewUtils
import com.oplus.community.jsbridge.utils.topDomainUnderRegistrySuffix
import com.oplus.community.jsbridge.viewmodel.WebViewModel
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.resources.R as ResourcesR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.system.exitProcess

/**
 * The binding type ties the base fragment to this layout, and the base calls getLayoutId and
 * onViewInflated as hooks. Subclasses may override getJsBridgeName to register the main bridge
 * under another name; every add and remove of that interface goes through the same method, so the
 * two stay paired.
 */
open class WebBrowserOpFragment : Hilt_WebBrowserOpFragment<FragmentWebBrowserOpBinding>() {
    /**
     * Created in onCreate only when an activity is attached. Every use goes through a safe call,
     * so saves and permission requests are skipped while it is null.
     */
    var mediaSavePermissionHelper: MediaSavePermissionHelper? = null

    /**
     * Sent as the Referer header by loadDataWithTheme when non-null.
     */
    private var referer: String? = null
    /**
     * hideToolbar comes from the isHideToolbar query parameter and is applied in onViewInflated.
     * isHideToolbar comes from extras, arguments or the url text, and setupWebViewForSpecial
     * applies it only on bridge pages.
     */
    private var hideToolbar = false
    private var isHideToolbar = false
    private var showOpenWithBrowser = false
    private var showTitle = true
    private var independentTitle: String? = null
    private var isHomeTab = false
    /**
     * Allows a plain load even when neither whitelist matches the url.
     */
    private var white = false
    /**
     * Each string is written unchanged for the top domain of the launch url before loading.
     */
    private var cookies: Array<String>? = null
    private var hasFitsSystemWindows = true
    /**
     * Also handed to the browser client, which passes it to UrlInterceptor on each navigation.
     */
    private var hasLocalSettings = false
    private val analyticsWebInterface: AnalyticsWebInterface by lazy { AnalyticsWebInterface() }
    /**
     * Starts true and is recomputed from the special whitelist each time the loaded url changes.
     * Analytics calls and the bridge gate both read it.
     */
    private var allowJsBridge = true
    private var loadingDialogFragment: BlockProgressDialog? = null
    /**
     * Last url seen by setupWebView, so the whitelist is checked again only when the url changes.
     */
    private var mCurrentUrl: String? = null
    private val viewModel: WebViewModel by viewModels()
    /**
     * Both flags are set only in initWebViewParams and only for schemes WebViewUtils accepts. The
     * special flag selects the bridge setup; the normal flag selects the plain setup and enables
     * the file chooser.
     */
    private var whiteUrlForSpecial = false
    private var whiteUrlForNormal = false
    /**
     * True when a test domain replaced the host. It makes the bridge gate pass whatever
     * allowJsBridge holds.
     */
    private var hasDirectLoad = false
    /**
     * Kept so that a successful comment-reply event can dismiss the sheet.
     */
    private var commentBottomSheetDialogFragment: OrbitBottomSheetDialogFragmentCustom? = null
    lateinit var accountDeactivationRepository:AccountDeactivationRepository
    private var downLoadMediaFileHelper = DownLoadMediaFileHelper()

    // 账号注销 Helper
    private val accountDeletionHelper by lazy {
        // Built when obtainBridge first reads it. accountDeactivationRepository must therefore be
        // assigned by then, or the lateinit read throws.
        createDeactivationHelper(
            { loading -> showLoading(loading) },
            accountDeactivationRepository
        )
    }
    /**
     * Assigned in obtainBridge and null for pages without the bridge, so on those pages the back
     * callback never takes the deactivation path.
     */
    private var comBridgeCallback: ComBridgeCallback? = null
    /**
     * 注关后再次返回按钮，则需要关闭当前进程
     */
    private val mOnBackPressedCallback = object : OnBackPressedCallback(false) {
        // Two things enable this callback: the client enables it whenever history allows going
        // back, and the deactivation event enables it outright. With no back history and no
        // deactivation it does nothing, yet it still consumes the press while enabled.
        override fun handleOnBackPressed() {
            if (comBridgeCallback?.isAccountDeactivated() == true) {
                // 注关后再次返回，直接关闭App进程
                killAppProcess()
            } else if (mBinding?.webView?.canGoBack() == true) {
                mBinding?.webView?.goBack()
            }
        }
    }

    /**
     * Installed only by the plain setup. It consumes the press only when the hit target is an
     * image, whose url in extra is offered for saving. Any other target, or an exception from the
     * hit test, returns false, so the WebView keeps its default long-press handling.
     */
    private fun addLongClickListener(webView: WebView) {
        webView.setOnLongClickListener {
            try {
                val result = webView.hitTestResult
                if (result != null && (result.type == WebView.HitTestResult.IMAGE_TYPE
                            || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                ) {
                    val url = result.extra
                    url?.let {
                        handleLongPressEvent(it)
                    }
                    return@setOnLongClickListener true
                }
            } catch (_: Exception) {
            }
            false
        }
    }

    /**
     * 使用系统分享数据
     */
    private fun callSystemShare(shareData: JsShareData) {
        // For images, url holds image data rather than a link: the helper saves it and the
        // resulting uri is shared. Otherwise url is passed on only if it matches
        // UrlPatterns.urlPattern, and as null if it does not.
        if (shareData.isImage) {
            shareData.url?.let { bitmap ->
                mediaSavePermissionHelper?.saveBase64Image(bitmap) { imageUri ->
                    shareDataHelper?.shareText("", imageUri.toString())
                }
            }
        } else {
            val shareUrl = shareData.url?.takeIf {
                UrlPatterns.urlPattern.matcher(it).matches()
            }
            shareDataHelper?.share(shareData.title, shareData.content, shareData.link, true, shareUrl)
        }
    }

    /**
     * 显示下载视频Dialog以及下载视频
     */
    private fun downLoadMediaFile(transferData: JsTransferData) {
        // A remote transfer with a url is downloaded under a progress dialog, which both listener
        // callbacks dismiss. Local data, or a remote entry without a url, goes to the permission
        // helper's save flow instead. Any exception also dismisses the dialog so it is not left on
        // screen.
        try {
            getAvailableContext()?.let { safeContext ->
                if (isAdded && !isDetached) {
                    val url = transferData.url
                    if (!url.isNullOrEmpty() && transferData.isRemote) {
                        downLoadMediaFileHelper.showDownLoadingDialog(safeContext)
                        // The file name is the last path segment with query and fragment stripped:
                        // "a/b/clip.mp4?t=1#s" yields "clip.mp4".
                        globalPresenter?.downloadVideoFile(
                            safeContext,
                            VideoDownloadInfo(
                                url,
                                url.substringBefore('?').substringBefore('#').substringAfterLast('/'),
                                VideoDownloadInfo.Listener(
                                    onComplete = {
                                        downLoadMediaFileHelper.setDownLoadingDialogDismiss()
                                        this@WebBrowserOpFragment.getAvailableContext()?.let {
                                            it.showToast(ResourcesR.string.nova_community_video_save_success)
                                        }
                                    },
                                    onError = {
                                        downLoadMediaFileHelper.setDownLoadingDialogDismiss()
                                        this@WebBrowserOpFragment.getAvailableContext()?.let {
                                            it.showToast(ResourcesR.string.nova_community_video_save_failed)
                                        }
                                    }
                                )
                            )
                        )
                    } else {
                        mediaSavePermissionHelper?.show(
                            data = transferData.fileName,
                            type = transferData.getJsTransferDataType()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            CommunityLog.e(TAG, "saveImageCallback error", e)
            downLoadMediaFileHelper.setDownLoadingDialogDismiss()
        }
    }

    /**
     * Maps the entry to a save type code. Image takes precedence over remote, so an image that is
     * also remote gives 1; a remote non-image gives 3; anything else gives 2.
     */
    private fun JsTransferData.getJsTransferDataType(): Int {
        return if (isImage) {
            1
        } else if (isRemote) {
            3
        } else {
            2
        }
    }

    /**
     * Returns the activity only while the fragment is added and not detached, and null otherwise.
     * This makes most UI work below a no-op after detachment.
     */
    private fun getAvailableContext(): FragmentActivity? {
        if (!isAdded || isDetached || activity == null) {
            return null
        }
        return activity
    }

    /**
     * Reads the same keys and defaults as getDataForIntent, but from the fragment arguments.
     */
    private fun getDataForArguments() {
        arguments?.let {
            referer = it.getString("refererHeader")
            isHideToolbar = it.getBoolean("hasHideToolbar", false)
            showOpenWithBrowser = it.getBoolean("showOpenWithBrowser", false)
            showTitle = it.getBoolean("showTitle", true)
            independentTitle = it.getString("independentTitle")
            isHomeTab = it.getBoolean("hasHomeTab", false)
            white = it.getBoolean("white", false)
            cookies = it.getStringArray("cookies")
            hasFitsSystemWindows = it.getBoolean("hasFitsSystemWindows", true)
            hasLocalSettings = it.getBoolean("hasLocalSettings", false)
        }
    }

    /**
     * Intent extras overwrite every option, and keys the intent lacks fall back to their defaults.
     */
    private fun getDataForIntent() {
        getAvailableContext()?.let {
            val intent = it.intent ?: return
            referer = intent.getStringExtra("refererHeader")
            isHideToolbar = intent.getBooleanExtra("hasHideToolbar", false)
            showOpenWithBrowser = intent.getBooleanExtra("showOpenWithBrowser", false)
            showTitle = intent.getBooleanExtra("showTitle", true)
            independentTitle = intent.getStringExtra("independentTitle")
            isHomeTab = intent.getBooleanExtra("hasHomeTab", false)
            white = intent.getBooleanExtra("white", false)
            cookies = intent.getStringArrayExtra("cookies")
            hasFitsSystemWindows = intent.getBooleanExtra("hasFitsSystemWindows", true)
            hasLocalSettings = intent.getBooleanExtra("hasLocalSettings", false)
        }
    }

    private var originUrl: String? = null
    /**
     * A non-empty intent url wins and takes its options from the intent. Otherwise the arguments
     * url is used, and options come from the arguments only if that url is non-empty. This runs in
     * onCreate and again in initWebViewParams, so the fields hold the current intent at load time.
     */
    private fun getDataForTransport() {
        originUrl = getAvailableContext()?.intent?.getStringExtra("url")
        if (originUrl.isNullOrEmpty()) {
            originUrl = arguments?.getString("url")
            if (!originUrl.isNullOrEmpty()) {
                getDataForArguments()
            }
        } else {
            getDataForIntent()
        }
        setHideToolbarState()
    }

    private fun getRealUrl(url: String): Pair<String, Boolean> {
        val testDomain = SettingsStore.getValue("key_test_h5_domain", "")
        val hasTestUrl = testDomain.isNotEmpty()
        var realUrl = url
        if (hasTestUrl) {
            val currentUri = url.toUri()
            realUrl = "${if (!testDomain.startsWith("http")) "https://" else ""}$testDomain${currentUri.path}"
            CommunityLog.d(TAG, "testDomain:$realUrl")
        }
        return Pair(realUrl, hasTestUrl)
    }

    /**
     * A trimmed url with no scheme is passed through normalizeHttpsUrl. One that already has a
     * scheme is returned trimmed and otherwise unchanged, and null comes back when there is no
     * origin url.
     */
    private fun getUrlByParseScheme(): String? {
        val urlTrim = originUrl?.trim()
        val uri = urlTrim?.toUri()
        return if (uri?.scheme.isNullOrEmpty() && urlTrim != null) {
            urlTrim.normalizeHttpsUrl()
        } else {
            urlTrim
        }
    }

    /**
     * Created in setWebThemeAndClient. setupWebView pushes the current bridge permission into it.
     */
    private var webViewClient: BrowserWebViewClient? = null

    /** 长按事件 */
    private fun handleLongPressEvent(eventData: String) {
        // Confirming passes the image url to saveImage; cancelling just closes the dialog.
        getAvailableContext()?.let {
            val builder = COUIAlertDialogBuilder(it, com.support.dialog.R.style.COUIAlertDialog_BottomAssignment)
            builder.setTitle(ResourcesR.string.nova_community_official_group_save_image_text)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { _, _ -> saveImage(eventData) }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            val dialog: Dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * True only on export builds where either the overseas flag or the site toggle is on. It
     * decides whether site headers are added to the initial load.
     */
    private fun hasSiteOfUS(): Boolean {
        return NetworkEnvironment.HELPER.isExport() && (NetworkEnvironment.HELPER.isOverseasEnabled || FeatureToggles.isSiteOfUs())
    }

    /**
     * Source of login settings for the whitelist checks. It stays null when hasLocalSettings is
     * true, so those checks then receive null.
     */
    private var globalPresenter: SessionProvider? = null
    /**
     * Runs once the network gate passes. It re-reads launch options, resolves the url, and returns
     * early, leaving the WebView unloaded, if the url is empty. Cookies are synced before any load
     * so the first request carries them. The special whitelist or a test domain selects the bridge
     * setup. The normal whitelist or the white flag selects the plain setup. Anything else shows
     * the open-in-browser tips instead of loading.
     */
    private fun initWebViewParams(binding: FragmentWebBrowserOpBinding) {
        WebView.setWebContentsDebuggingEnabled(false)

        getDataForTransport()

        val urlHttp = getUrlByParseScheme()
        if (urlHttp.isNullOrEmpty()) return
        syncCookies(urlHttp)

        if (!hasLocalSettings) {
            globalPresenter = AppComponent.instance.globalPresenter
        }
        
        val loginInfo = globalPresenter?.getGlobalSetting()

        // For schemes WebViewUtils rejects, both flags stay false. Such urls then reach the tips
        // layout unless white or a test domain applies.
        if (WebViewUtils.isAvailableScheme(urlHttp)) {
            whiteUrlForSpecial = WebViewUtils.isWhiteUrlForSpecial(urlHttp, loginInfo)
            whiteUrlForNormal = WebViewUtils.isWhiteUrlForNormal(urlHttp, loginInfo)
        }
        CommunityLog.i(
            TAG,
            "initData whiteUrlForNormal:$whiteUrlForNormal" +
                    " white:$white whiteUrlForSpecial:$whiteUrlForSpecial"
        )

        val (realUrl, hasTestUrl) = getRealUrl(urlHttp)
        // A test domain bypasses whitelisting and keeps the bridge gate open for every later page.
        hasDirectLoad = hasTestUrl

        if (whiteUrlForNormal || white || whiteUrlForSpecial || hasTestUrl) {
            if (whiteUrlForSpecial || hasTestUrl) {
                setupWebViewForSpecial(binding)
            } else {
                setupWebViewForNormal(binding)
            }
            setWebThemeAndClient(binding)
            loadDataWithTheme(binding, realUrl)
        } else {
            setOpenWithBrowserState(binding, urlHttp)
        }
        // Reloads so the page sees the new login state. This observer is only added once the
        // loading setup has run.
        LiveDataBus.getLiveData<Any?>("event_user_login_success").observe(viewLifecycleOwner) {
            //重新刷新网页让H5识别到已登录
            binding.webView.reload()
        }
    }

    /**
     * Query parameters of the origin url control display. isHideToolbar sets hideToolbar, which
     * onViewInflated applies later. lightStatusBar and fullscreen are applied to the activity at
     * once, and only when present. parseBoolean treats any value other than "true" (ignoring case)
     * as false. Parse failures are logged and leave the defaults.
     */
    private fun modifyStatusBar() {
        try {
            originUrl?.toUri()?.let { uri ->
                hideToolbar = uri.getQueryParameter("isHideToolbar")?.let { data ->
                    java.lang.Boolean.parseBoolean(data)
                } ?: false

                val lightStatusBar = uri.getQueryParameter("lightStatusBar")
                val fullScreen = uri.getQueryParameter("fullscreen")

                getAvailableContext()?.let { safeContext ->
                    lightStatusBar?.let { data ->
                        WebViewUtils.setLightStatusBar(safeContext, java.lang.Boolean.parseBoolean(data))
                    }
                    fullScreen?.let { data ->
                        WebViewUtils.setFullScreen(safeContext, java.lang.Boolean.parseBoolean(data))
                    }
                }
            }
        } catch (e: Exception) {
            CommunityLog.e(TAG, null, e)
        }
    }

    /**
     * Every LiveDataBus observer here is bound to the view lifecycle, so each one stops with the
     * view.
     */
    private fun initObserver() {
        LiveDataBus.getLiveData<Any?>("event_account_deactivated").observe(viewLifecycleOwner) {
            mOnBackPressedCallback.isEnabled = true
        }
        LiveDataBus.getLiveData<Any?>("event_refresh_user_info").observe(viewLifecycleOwner) {

        }
        // Success closes the loading dialog and the comment sheet. Failure closes the loading
        // dialog and shows the error. Any other result shows loading.
        LiveDataBus.getLiveData<Result<String>>("event_publish_comment_reply").observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    showLoading(false)
                    commentBottomSheetDialogFragment?.dismiss()
                }
                is Result.Failure -> {
                    showLoading(false)
                    it.showResultError()
                }
                else -> {
                    showLoading(true)
                }
            }
        }

        // The observer gets a supplier rather than the callback itself, because comBridgeCallback
        // is null until obtainBridge runs and stays null for pages without the bridge.
        viewLifecycleOwner.lifecycle.addObserver(WebViewLifecycleObserver { comBridgeCallback })
        LiveDataBus.getLiveData<Any?>("event_close_h5_login").observe(viewLifecycleOwner) {
            getAvailableContext()?.finish()
        }
    }

    /**
     * Builds the native bridge for bridge pages and stores its callback for the back handler and
     * the lifecycle observer. The lambdas let the page toggle the toolbar, download media, share,
     * open threads, show the comment panel and go back (finishing the activity when there is no
     * history). They also post scroll state for the home search bar and report the home tab as 1,
     * else 0. The gate lambda reads hasDirectLoad and allowJsBridge when it runs, so url changes
     * tracked by setupWebView take effect.
     */
    private fun obtainBridge(binding: FragmentWebBrowserOpBinding): ComBridge {
        val callback = ObtainBridgeCallback(
            binding,
            accountDeletionHelper,
            { getAvailableContext() },
            { toolbarInfo ->
                binding.toolbar.isVisible = !toolbarInfo.hideToolbar()
            },
            { transferData ->
                downLoadMediaFile(transferData)
            },

            {
                try {
                    // The share helper looks up the activity through getAvailableContext, so
                    // sharing is attempted only while the fragment is attached.
                    if (isAdded && !isDetached) {
                        callSystemShare(it)
                    }
                } catch (e: Exception) {
                    CommunityLog.e(TAG, "shareDataCallback error", e)
                }
            },
            {
                getAvailableContext()?.let { jumpActivity ->
                    CircleNavigator.openThread(jumpActivity, ThreadLoadParams.fromJsThreadInfo(it))
                }
            },
            {
                showSendCommentDialog(it)
            },
            {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    getAvailableContext()?.finish()
                }
            },
            { canScroll ->
                LiveDataBus.getLiveData<Pair<String?, Boolean?>>("event_home_search_display_state")
                    .post(originUrl to canScroll)
            },
            {
                if (isHomeTab) 1 else 0
            }
        )
        comBridgeCallback = callback
        return ComBridge(
            ComBridgeHandler(),
            callback,
            { hasDirectLoad || allowJsBridge }
        )
    }

    /**
     * With a referer, the header map holds Referer plus, on US-site builds, the site headers.
     * Without a referer, US-site builds send the site headers only if AppConfig added any.
     * Otherwise the url loads with no extra headers. A null url loads nothing.
     */
    private fun loadDataWithTheme(binding: FragmentWebBrowserOpBinding, realUrl: String?) {
        realUrl?.let {
            val hasSiteOfUS = hasSiteOfUS()
            val header = referer?.let { referer ->
                mutableMapOf("Referer" to referer)
            }?.also { header ->
                if (hasSiteOfUS) AppConfig.addSiteHeader(header, true)
            }
            if (header != null) {
                binding.webView.loadUrl(it, header)
            } else {
                val headers = if (hasSiteOfUS) {
                    buildMap<String, String> {
                        AppConfig.addSiteHeader(this, true)
                    }.takeIf { item -> item.isNotEmpty() }
                } else null
                if (headers != null) {
                    binding.webView.loadUrl(it, headers)
                } else {
                    binding.webView.loadUrl(it)
                }
            }
        }
    }

    /**
     * Called from onCreate because activity-result launchers must be registered before the
     * fragment starts. The picker result, including null on cancel, goes to whichever WebView
     * callback onShowFileChooser stored last.
     */
    private fun initRegister() {
        getAvailableContext()?.let {
            mediaSavePermissionHelper = MediaSavePermissionHelper(it)
        }

        pickFileLauncher =
            registerForActivityResult(PickUploadFile()) {
                filePathCallback?.onReceiveValue(it)
            }
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var pickFileLauncher: ActivityResultLauncher<Unit>? = null

    inner class PickUploadFile : ActivityResultContract<Unit, Array<Uri>?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            //系统文件选择器
            val mimeTypes = arrayOf(
                "image/png",
                "image/jpeg",
                "application/zip",
                "text/html",
                "text/plain",
                "application/pdf",
                "text/xml",
                "video/mp4",
            )
            val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            // 创建一个 CHOOSER Intent，并传入 documentIntent
            val uploadFileIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, documentIntent)
            }
            return uploadFileIntent
        }

        /**
         * A multiple selection arrives through clipData and takes precedence; a single pick
         * arrives through dataString. A non-OK result or a missing intent yields null, which the
         * WebView treats as a cancelled chooser.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>? {
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.clipData?.let {
                    Array(it.itemCount) { index -> it.getItemAt(index).uri }
                } ?: intent.dataString?.toUri()?.let { arrayOf(it) }
            } else {
                null
            }
        }
    }

    /**
     * Moves the task to the back and navigates to the main route, then kills the current process
     * and calls exitProcess. Exceptions are only logged.
     */
    private fun killAppProcess() {
        try {
            activity?.apply {
                //全部关闭，关闭到底部
                moveTaskToBack(true)
                RouteBuilder.create("main/activity").navigate(this)
            }
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } catch (e: Exception) {
            CommunityLog.e(TAG, "Kill app process error.", e)
        }
    }

    /**
     * Any failure to start the view intent, such as no app to handle it, is logged and shown as a
     * toast.
     */
    private fun openWithBrowser(url: String) {
        try {
            val uri = url.toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            CommunityLog.e(TAG, null, e)
            getAvailableContext()?.let {
                it.showToast(ResourcesR.string.nova_community_link_error_tips)
            }
        }
    }

    /**
     * 在IO线程解析data URL并保存文件
     */
    @OptIn(ExperimentalEncodingApi::class)
    internal suspend fun saveFileByDataUrl(dataURL: String) = withContext(Dispatchers.IO) {
        // Example: "data:image/png;base64,..." gives the header "data:image/png;base64" and the
        // mime type "image/png", and everything after the first comma is base64-decoded. Without
        // ";base64", the payload is percent-decoded and turned into string bytes. The save call
        // also runs on the IO dispatcher.
        val header = dataURL.substringBefore(",")
        val mimeType = header.substringAfter("data:").substringBefore(";")
        val base64Str = dataURL.substring(dataURL.indexOf(",") + 1)
        val bytes = if (header.endsWith(";base64", ignoreCase = true)) {
            Base64.Default.decode(base64Str)
        } else {
            Uri.decode(base64Str).toByteArray()
        }
        mediaSavePermissionHelper?.saveImage(mimeType, bytes)
    }

    /**
     * 保存文件
     */
    @OptIn(ExperimentalEncodingApi::class)
    private fun saveImage(data: String) {
        // A data:image/ string is base64-decoded from after its first comma and always saved as
        // image/jpeg, whatever type it declares. Any other string goes to the helper's save dialog
        // as a url.
        if (data.startsWith("data:image/")) {
            data.substring(data.indexOf(",") + 1).also { base64Str ->
                mediaSavePermissionHelper?.saveImage("image/jpeg", Base64.Default.decode(base64Str))
            }
        } else {
            mediaSavePermissionHelper?.show(data = data)
        }
    }

    /**
     * Changes isHideToolbar only when the options left it false: an origin url containing
     * "app=hideToolbar" anywhere hides the toolbar on bridge pages.
     */
    private fun setHideToolbarState() {
        if (!isHideToolbar) {
            isHideToolbar = originUrl?.contains("app=hideToolbar") == true
        }
    }

    /**
     * Hides the WebView and progress bar and shows the url with a button that opens it externally.
     * Nothing is loaded.
     */
    private fun setOpenWithBrowserState(binding: FragmentWebBrowserOpBinding, urlHttp: String) {
        binding.apply {
            webView.isVisible = false
            tipsLayout.isVisible = true
            progressBar.isVisible = false
            urlText.text = urlHttp
            openWithBrowser.setOnClickListener {
                openWithBrowser(urlHttp)
            }
        }
    }

    /**
     * Applies night mode to the settings, then installs the client, the chrome client and the
     * download listener. The client's bridge flag starts from the special whitelist, and
     * setupWebView keeps it current afterwards.
     */
    private fun setWebThemeAndClient(binding: FragmentWebBrowserOpBinding) {
        getAvailableContext()?.let {
            val settings = binding.webView.settings
            WebViewUtils.setNightMode(it, settings)
        }

        webViewClient = BrowserWebViewClient(mOnBackPressedCallback, hasLocalSettings)
        binding.webView.webViewClient = webViewClient
        webViewClient?.jsBridgeAllowed = whiteUrlForSpecial
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Progress 100 hides the bar and lower values show it. Every progress update also lets
            // setupWebView notice a url change, such as after a redirect.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                if (newProgress == 100) {
                    binding.progressBar.isVisible = false
                } else {
                    if (!binding.progressBar.isVisible) {
                        binding.progressBar.isVisible = true
                    }
                }
                setupWebView(binding.webView.url)
                super.onProgressChanged(view, newProgress)
            }

            // A non-blank independentTitle replaces the page title. With showTitle false, the
            // activity title is left alone.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (showTitle) {
                    if (independentTitle.isNullOrBlank()) {
                        getAvailableContext()?.title = title ?: ""
                    } else {
                        getAvailableContext()?.title = independentTitle
                    }
                }
            }

            // Only pages on the normal whitelist get a picker. Returning false for other pages
            // tells the WebView no chooser will be shown. The launcher result answers the stored
            // callback.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                if (whiteUrlForNormal) {
                    this@WebBrowserOpFragment.filePathCallback = filePathCallback
                    pickFileLauncher?.launch(Unit)
                }
                return whiteUrlForNormal
            }

            //获取视频的加载框
            override fun getVideoLoadingProgressView(): View? {
                return jsVideoHelper?.generateVideoFrameLayout()
            }

            //退出视频全屏播放
            override fun onHideCustomView() {
                jsVideoHelper?.hideFullScreenForVideo()
            }

            //视频全屏播放
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                jsVideoHelper?.showFullScreenForVideo(view, callback)
            }
        }

        // Data urls are decoded and saved in a coroutine bound to the view lifecycle. Any other
        // download url is handed to an external viewer, and failures are logged.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            if (DataUrl.isDataUrl(url)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    saveFileByDataUrl(url)
                }
            } else {
                try {
                    getAvailableContext()?.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                } catch (e: Exception) {
                    CommunityLog.e(TAG, "download error", e)
                }
            }
        }
    }

    /**
     * Checks the special whitelist again only when the url differs from the last one, so repeated
     * progress updates cost nothing. A null url is recorded but keeps the previous bridge
     * permission.
     */
    private fun setupWebView(urlHttp: String?) {
        val currentUrl = urlHttp
        if (mCurrentUrl != currentUrl) {
            mCurrentUrl = currentUrl
            if (currentUrl != null) {
                allowJsBridge = WebViewUtils.isWhiteUrlForSpecial(currentUrl, globalPresenter?.getGlobalSetting())
                webViewClient?.jsBridgeAllowed = allowJsBridge
            }
        }
    }

    /**
     * 不使用JSBridge的设置
     */
    private fun setupWebViewForNormal(binding: FragmentWebBrowserOpBinding) {
        // Plain pages get wide-viewport settings and lose the bridge and analytics interfaces; the
        // theme interface is not removed here.
        WebViewUtils.setWebViewSettingsForNormal(
            webView = binding.webView,
            useWideViewPort = true,
            loadWithOverviewMode = true,
        )
        binding.webView.run {
            removeJavascriptInterface(getJsBridgeName())
            removeJavascriptInterface(JS_TO_APP_EVENT)
            addLongClickListener(this)
        }
    }

    /**
     * 使用JSBridge的设置
     */
    private fun setupWebViewForSpecial(binding: FragmentWebBrowserOpBinding) {
        //隐藏标题栏
        if (isHideToolbar) {
            binding.toolbar.visibility = View.GONE
        }
        // Settings are applied first, then the interfaces: the main bridge under
        // getJsBridgeName(), analytics under JS_TO_APP_EVENT and ThemeBridge under the theme name.
        // Third-party cookies are accepted only for these pages.
        WebViewUtils.setWebViewSettingsForSpecial(binding.webView)
        binding.webView.addJavascriptInterface(obtainBridge(binding), getJsBridgeName())
        binding.webView.addJavascriptInterface(analyticsWebInterface, JS_TO_APP_EVENT)
        binding.webView.addJavascriptInterface(ThemeBridge(), JS_HEYTAP_THEME)

        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(binding.webView, true) // for web in special scene
    }

    /**
     * Non-export builds require either agreement key to be set; export builds skip the check. Once
     * a user allows access, the process-wide flag skips the dialog for every later instance. Deny
     * or cancel finishes the activity. The dialog is shown only while the activity is alive, and
     * otherwise nothing loads.
     */
    private fun showAccessNetworkDialog(binding: FragmentWebBrowserOpBinding) {
        val exportOrAgreed = if (!NetworkEnvironment.HELPER.isExport()) {
            val agreedUserAgreement = SettingsStore.getValue("key_agreed_user_agreement_v2", false)
            val agreedBasicFunction = SettingsStore.getValue("key_agreed_basic_function_v2", false)
            agreedUserAgreement || agreedBasicFunction
        } else true
        if (exportOrAgreed || hasShownNetworkPermissionDialog) {
            // 已同意协议或已允许访问网络时直接加载
            initWebViewParams(binding)
        } else {
            getAvailableContext()?.let { jumpActivity ->
                val dialog = COUIAlertDialogBuilder(jumpActivity)
                    .setTitle(ResourcesR.string.web_access_network)
                    .setPositiveButton(ResourcesR.string.allow) { _, _ ->
                        hasShownNetworkPermissionDialog = true
                        initWebViewParams(binding)
                    }
                    .setNegativeButton(ResourcesR.string.deny) { _, _ ->
                        jumpActivity.finish()
                    }
                    .create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnCancelListener { jumpActivity.finish() }
                if (jumpActivity.isAlive()) {
                    //设置对话框背景变暗
                    setWindowDim(jumpActivity, dialog.window)
                    dialog.show()
                }
            }
        }
    }

    //js回掉注册名称
    open fun getJsBridgeName(): String {
        return JS_NATIVE_BRIDGE
    }

    /**
     * 显示Loading动画
     */
    private fun showLoading(loading: Boolean) {
        // Requests are dropped while the fragment is hidden, detached or being removed. Each
        // loading=true call shows a new dialog and replaces the reference, so only the latest
        // dialog can be dismissed.
        if (!isVisible || !isAdded || isDetached || isRemoving) return
        if (loading) {
            loadingDialogFragment = BlockProgressDialog().also {
                it.show(childFragmentManager, "loading")
            }
        } else {
            // Safe dismiss with check
            if (isAdded && !isDetached && !isRemoving) {
                try {
                    loadingDialogFragment?.dismiss()
                } catch (e: IllegalStateException) {
                    // Catch an exception when the parent fragment is in a state that makes dismiss fail (ie. backStack already saved)
                    CommunityLog.w(TAG, "Cannot dismiss loading dialog: ${e.message}")
                }
            }
        }
    }

    /**
     * Uses the fragment manager this fragment belongs to, and gives up if there is none. The route
     * must produce a StickerPanelFragment for the cast to succeed. That fragment becomes the main
     * panel of a new bottom sheet, whose reference replaces any earlier one.
     */
    private fun showSendCommentDialog(commentInfo: JsCommentInfo) {
        val fragmentManager = fragmentManager ?: return
        val commentFragment =
            RouteBuilder.create("circle/commentPanel")
                .withExtra("key_comment_panel_js_comment_info", commentInfo).getFragment() as StickerPanelFragment
        commentBottomSheetDialogFragment = OrbitBottomSheetDialogFragmentCustom.newInstance(true)

        commentBottomSheetDialogFragment?.apply {
            setMainPanelFragment(commentFragment)
            show(fragmentManager, TAG)
        }
    }

    /**
     * Compares the activity's current ui mode with the flag saved in onViewInflated. Returns false
     * when there is no activity.
     */
    private fun switchLightOrDarkModel(): Boolean {
        getAvailableContext()?.let {
            return it.isUiModeChanged(viewModel.getCurrentUiModeFlag())
        }
        return false
    }

    /**
     * Each url is reduced to its top domain under the registry suffix and prefixed with a dot, so
     * the cookie covers subdomains. flush persists the store before the page loads.
     */
    private fun syncCookie(urlList: List<String>, cookieStr: String) {
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)
        val setCookie = { inputUrl: String ->
            instance.setCookie(".${inputUrl.topDomainUnderRegistrySuffix()}", cookieStr)
        }
        urlList.forEach(setCookie)
        instance.flush()
    }

    /**
     * Calls syncCookie once per cookie string, so the store is flushed after each one. No cookies
     * means no writes.
     */
    private fun syncCookies(urlHttp: String) {
        val urls = listOf(urlHttp)
        cookies?.let { internalCookies ->
            internalCookies.forEach { syncCookie(urls, it) }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_web_browser_op

    /**
     * A day/night switch recreates the activity so the page is rebuilt in the new theme. Other
     * configuration changes leave the fragment as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (switchLightOrDarkModel()) {
            getAvailableContext()?.recreate()
        }
    }

    /**
     * getDataForTransport must run first, because modifyStatusBar parses the originUrl it sets.
     * The launcher is registered here because it cannot be registered later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDataForTransport()
        initRegister()
        modifyStatusBar()
    }

    /**
     * The open-in-browser item exists only when the launch options set showOpenWithBrowser.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (showOpenWithBrowser) {
            super.onCreateOptionsMenu(menu, inflater)
            inflater.inflate(R.menu.menu_browser, menu)
        } else {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        shareDataHelper?.release()
    }

    /**
     * The interfaces are removed before WebViewUtils.destroyWebView tears down the view.
     */
    override fun onDestroyView() {
        mBinding?.webView?.let { webView ->
            webView.removeJavascriptInterface(getJsBridgeName())
            webView.removeJavascriptInterface(JS_TO_APP_EVENT)
            webView.removeJavascriptInterface(JS_HEYTAP_THEME)
        }
        mBinding?.let {
            WebViewUtils.destroyWebView(it.clWebView, it.webView)
        }
        super.onDestroyView()
    }

    /**
     * The menu item opens the WebView's current url, which may differ from the launch url after
     * navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.finish()
            return true
        } else if (item.itemId == R.id.open_with_browser) {
            mBinding?.webView?.url?.let {
                openWithBrowser(it)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Bound to the view lifecycle so the callback goes away with the view. It stays disabled until
     * history or deactivation enables it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            mOnBackPressedCallback
        )
    }

    /**
     * Stores the ui mode for later change checks (-1 without an activity). The helpers are created
     * before the network gate because loading may start inside showAccessNetworkDialog, and the
     * chrome client then uses jsVideoHelper. The query-driven hideToolbar is applied after the
     * toolbar is set up, and the observers come last.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentWebBrowserOpBinding) {
        CommunityLog.d(TAG, "onViewInflated")
        binding.root.fitsSystemWindows = hasFitsSystemWindows
        viewModel.setCurrentUiModeFlag(getAvailableContext()?.getUiModeFlag() ?: -1)
        mediaSavePermissionHelper?.requestStoragePermission(if (isHomeTab) this else null)
        shareDataHelper = ShareDataHelper { getAvailableContext() }
        getAvailableContext()?.let { jumpActivity ->
            jsVideoHelper = JsVideoHelper().also { helper ->
                helper.initVideoParams(jumpActivity, binding.webView)
            }
        }
        setupToolbar(binding.toolbar)
        showAccessNetworkDialog(binding)
        if (hideToolbar) {
            binding.toolbar.visibility = View.GONE
        }
        initObserver()
    }

    private var shareDataHelper: ShareDataHelper? = null

    private var jsVideoHelper: JsVideoHelper? = null

    /**
     * Page scripts call these methods on a WebView thread. Events are dropped while allowJsBridge
     * is false.
     */
    inner class AnalyticsWebInterface {
        @JavascriptInterface
        fun logEvent(name: String, jsonParams: String?) {
            if (allowJsBridge) {
                val param = mutableListOf<Pair<String, String>>()
                if (jsonParams != null) {
                    try {
                        // Each top-level key becomes a pair with its value turned into text:
                        // {"n":1} gives ("n","1"). A parse error keeps the pairs gathered so far,
                        // and the event is still tracked.
                        val json = JSONObject(jsonParams)
                        val iterator = json.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            val value = json.getString(key)
                            param.add(Pair(key, value))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Analytics.track(name, *param.toTypedArray())
            }
        }

        @JavascriptInterface
        fun setUserProperty(name: String, value: String) {
            if (allowJsBridge) {
                //暂无实现
            }
        }
    }

    /**
     * A nested class that is not inner, so it holds only the back callback and the local-settings
     * flag, not the fragment.
     */
    private class BrowserWebViewClient(
        private val backPressedCallback: OnBackPressedCallback,
        private val hasLocalSettings: Boolean,
    ) : WebViewClientCompat() {
        private var externalAppDialog: AlertDialog? = null

        /**
         * 是否允许做JSBridge
         */
        var jsBridgeAllowed = false

        /**
         * Keeps the back callback matched to history, so a back press on the first page falls
         * through to the activity.
         */
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            val canGoBack = view?.canGoBack() == true
            backPressedCallback.isEnabled = canGoBack
        }

        /**
         * Checks run in this order: tel links, the shared interceptor, http(s), app deep links,
         * then other schemes through a confirm dialog. Returning true stops the WebView from
         * loading the url.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val context = view.context
            val url = request.url

            // Handle tel: links directly
            if (url.isTelUri()) {
                return try {
                    // "tel:123" splits into "tel" and "123", and the number part must pass the
                    // phone check; otherwise false leaves the link to the WebView. A missing
                    // number part throws, and the exception is caught.
                    val array = url.toString().split(":")
                    if (WebViewUtils.isAvailablePhoneNumber(array[1])) {
                        context.openUri(url)
                        true
                    } else false
                } catch (_: Exception) {
                    CommunityLog.d(TAG, "call tel error")
                    false
                }
            }

            // Delegate interception logic to the external handler
            if (
                UrlInterceptor.handleUrl(
                    context,
                    request.url,
                    hasLocalSettings
                ) { request.isRedirect }
            ) {
                return true
            }

            // Handle HTTP/HTTPS links (default WebView behavior)
            if (url.isHttpUri()) {
                return false // Let WebView load the URL
            }

            // Handle custom scheme deep links
            if (url.isAppDeepLink()) {
                context.openUri(request.url)
                return true // Handled by opening the app
            }

            // Handle other non-web schemes by showing a dialog
            if (url.isNonWebScheme()) {
                showOpenAppDialog(request.url, context)
                return true // Handled by showing dialog
            }

            // URL not handled by any special logic, let WebView load it
            return false
        }

        private fun Uri.isTelUri(): Boolean {
            val uriString = this.toString()
            return uriString.startsWith("tel:")
        }

        private fun Uri.isHttpUri(): Boolean {
            return scheme == "http" || scheme == "https"
        }

        /**
         * Any scheme not starting with "http" counts as non-web; a null scheme does not.
         */
        fun Uri.isNonWebScheme(): Boolean {
            try {
                val schemeValue = scheme
                if (schemeValue != null && !schemeValue.startsWith("http")) {
                    return true
                }
            } catch (_: Exception) {
            }
            return false
        }

        /**
         * Either custom scheme counts only when the host equals the host of the mirror url.
         */
        private fun Uri.isAppDeepLink(): Boolean {
            return (scheme == "opluscommunity" || scheme == "oneplusbbsapp")
                    && host == NetworkEnvironment.HELPER.mirrorUrl.toUri().host
        }

        /**
         * Plain schemes open with ACTION_VIEW in a new task. Intent-scheme urls are parsed and
         * limited to browsable activities, with component and selector cleared and the flags
         * replaced. A named package is launched directly. Without one, or if that launch fails,
         * only the browser fallback url is tried: it is looked up in the S-prefixed extra, then
         * the plain extra, then the raw string. A toast reports when no fallback exists.
         */
        private fun Context.openUri(uri: Uri) {
            val uriString = uri.toString()
            try {
                if (uri.scheme != "intent") {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = uri
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                } else {
                    val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    // Start the intent directly when it names a package
                    if (!intent.`package`.isNullOrEmpty()) {
                        try {
                            startActivity(intent)
                            return
                        } catch (e: Exception) {
                            CommunityLog.e(TAG, "Failed to start activity from intent URL", e)
                        }
                    }

                    // The regex form captures the value up to the next semicolon and
                    // percent-decodes it.
                    val fallback = intent.getStringExtra("S.browser_fallback_url").takeIf { !it.isNullOrEmpty() }
                        ?: intent.getStringExtra("browser_fallback_url").takeIf { !it.isNullOrEmpty() }
                        ?: "S\\.browser_fallback_url=([^;]+)".toRegex().find(uriString)
                            ?.groupValues?.getOrNull(1)?.let { Uri.decode(it) }

                    if (!fallback.isNullOrEmpty()) {
                        val fallbackIntent = Intent(Intent.ACTION_VIEW, fallback.toUri()).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(fallbackIntent)
                        return
                    } else {
                        // No fallback found
                        showToast(ResourcesR.string.no_app_can_open)
                    }
                }
            } catch (e: Exception) {
                CommunityLog.e(TAG, "openUri error", e)
                showToast(ResourcesR.string.no_app_can_open)
            }
        }

        private fun showOpenAppDialog(uri: Uri, context: Context) {
            // A dialog still showing is kept; otherwise one is built for this link.
            if (externalAppDialog?.isShowing != true) {
                externalAppDialog = COUIAlertDialogBuilder(context).setTitle(context.getString(ResourcesR.string.allow_open_other_app))
                    .setMessage(uri.toString())
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        context.openUri(uri)
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }.create()

                // Dimming is applied only when a new dialog is built.
                setWindowDim(context, externalAppDialog?.window)
            }
            externalAppDialog?.show()
        }

        /**
         * Both overloads defer to the current RequestInterceptor. With none installed, null lets
         * the WebView fetch the resource normally.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
            return RequestInterceptor.current()?.interceptRequest(request)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
            return RequestInterceptor.current()?.interceptUrl(url)
        }
    }

    /**
     * Reports night mode from the activity's configuration, and false once the activity is gone.
     */
    private inner class ThemeBridge {
        @JavascriptInterface
        fun isNight(): Boolean {
            val mode = activity?.resources?.configuration?.uiMode ?: return false
            return (mode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }

    companion object {
        const val FILE_CHOOSER_RESULT_CODE = 100000
        private const val TAG = "WebBrowser"
        /**
         * Names under which the interfaces are exposed to page scripts. The setup methods and
         * onDestroyView use the same constants, so additions and removals match.
         */
        const val JS_NATIVE_BRIDGE = "HeytapNativeApi"
        const val JS_TO_APP_EVENT = "AnalyticsWebInterface"
        const val JS_HEYTAP_THEME = "HeytapTheme"

        /**
         * Shared by every instance in the process, and volatile so that a value written by the
         * dialog click is seen by later instances.
         */
        @Volatile
        private var hasShownNetworkPermissionDialog = false
    }
}
