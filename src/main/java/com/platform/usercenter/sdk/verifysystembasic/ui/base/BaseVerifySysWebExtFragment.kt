/*
 * Base fragment for the verification web pages: it sets up the WebView, installs a web client that
 * reads per-page flags from the loaded URL's query string, and gives helpers for running
 * JavaScript and moving through the fragment back stack. The client clears an error flag when a
 * page starts and sets it on a load error. When the page finishes, the client applies the
 * dark-mode flag and, only for loads without an error, the back-press flag that subclasses read
 * through checkBackPress. View setup in onViewCreated is undone in onDestroyView. Subclasses
 * supply the user agent and product id.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dalreren.perftest.DarkModeHelper
import com.platform.usercenter.bizuws.view.BizUwsWebExtFragment
import com.platform.usercenter.bizuws.view.BizUwsWebViewClient
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.utils.TaskbarUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient

abstract class BaseVerifySysWebExtFragment : BizUwsWebExtFragment() {

    /**
     * Query parameter read by initInterruptBackPress. KEY_JS_BACK_PRESS is a javascript: URL that
     * calls the page's back() only if the page defines it, for use with runJSMethod.
     */
    protected val KEY_INTERUPT_BACK_KEY = "interruptbackkey"
    protected val KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}"
    /**
     * Query parameter read by checkSupport to choose the setForkDark value.
     */
    private val KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode"
    /**
     * Time of the last accepted runJSMethod call; starting at 0 lets the first call through.
     */
    private var mCurTimestamp: Long = 0
    /**
     * True only after an error-free page finish whose URL has interruptbackkey=true; cleared again
     * on any load error.
     */
    var checkBackPress = false
    /**
     * Cleared at page start and set on error, so a failed load keeps its earlier back-press value
     * from being overwritten in onPageFinished.
     */
    private var mOnReceivedError = false

    /**
     * Receives the WebView's current user agent; the returned value becomes the new user agent in
     * setWebViewSettings.
     */
    abstract fun customUaString(previousUa: String?): String?

    abstract override fun getProductId(): String?

    override fun onCreateUcWebViewClient(): UwsWebViewClient {
        return mUwsWebViewClient
    }

    private val mUwsWebViewClient: UwsWebViewClient = object : BizUwsWebViewClient(this) {
        override fun onPageFinished(webView: WebView, url: String) {
            UCLogUtil.e("onPageFinished,mOnReceivedError:$mOnReceivedError")
            // Dark mode is applied even after an error; only the back-press flag depends on
            // mOnReceivedError.
            checkSupport(url)
            if (!mOnReceivedError) {
                checkBackPress = initInterruptBackPress(url)
            }
            super.onPageFinished(webView, url)
        }

        override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(webView, url, favicon)
            // Cleared after super so each new load starts with no error recorded.
            mOnReceivedError = false
            UCLogUtil.e("onPageStarted,mOnReceivedError:$mOnReceivedError")
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
            UCLogUtil.e("shouldOverrideUrlLoading url")
            // Dark mode follows the URL being navigated to, before super decides how the
            // navigation is handled.
            checkSupport(url)
            return super.shouldOverrideUrlLoading(webView, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            UCLogUtil.e("onReceivedError")
            mOnReceivedError = true
            // Clearing this keeps the failed page from blocking back presses.
            checkBackPress = false
        }
    }

    private fun checkSupport(url: String?) {
        // An empty URL leaves dark mode unchanged. A URL without the parameter gets null from
        // getValue, so it sets dark mode off.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val urlQuerySanitizer = UrlQuerySanitizer(url)
        // Case-insensitive, so isHTSystemDarkMode=TRUE also turns dark mode on.
        val darkMode = "true".equals(
            urlQuerySanitizer.getValue(KEY_IS_DARK_MODE_KEY),
            ignoreCase = true
        )
        setForkDark(darkMode)
    }


    /**
     * 修复键盘遮挡输入框问题
     */
    private fun fixKeyboardOcclusion(rootView: View?) {
        if (rootView == null) {
            return
        }

        // 监听键盘弹出/收起
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            // 1. 获取键盘高度
            val mv = insets.getInsets(
                WindowInsetsCompat.Type.ime()
            )

            // 2. 处理布局
            val layoutParams = rootView.layoutParams
            // Only margin-based layout params can take the offset; with other params the view is
            // left as it is.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // With an 800 px keyboard the bottom margin becomes 800; when the keyboard hides,
                // the ime inset is 0 and the margin resets.
                layoutParams.bottomMargin = mv.bottom // 设置底部边距为键盘高度
                rootView.layoutParams = layoutParams
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    protected fun initInterruptBackPress(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // A URL that cannot be parsed is logged and treated as not interrupting back presses.
        try {
            val urlQuerySanitizer = UrlQuerySanitizer(url)
            return "true".equals(
                urlQuerySanitizer.getValue(KEY_INTERUPT_BACK_KEY), ignoreCase = true
            )
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
        return false
    }

    private fun isJSMethod(jsMethod: String): Boolean {
        return if (TextUtils.isEmpty(jsMethod)) {
            // The prefix match is case-sensitive.
            false
        } else jsMethod.startsWith("javascript:")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activity: FragmentActivity? = getActivity()
        activity?.let {
            // Skipped while detached, because there is no activity to update.
            DarkModeHelper.updateForConfiguration(
                it,
                newConfig
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with TaskbarUtils.apply on the same mRootView in onViewCreated.
        TaskbarUtils.release(mRootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keyboard handling goes on the view passed in, taskbar handling on mRootView, and styling
        // comes last.
        fixKeyboardOcclusion(view)
        TaskbarUtils.apply(requireContext(), mRootView)
        setStyle()
    }

    private fun setStyle() {
        // The same colour is used for the app bar background and the activity's navigation bar.
        @ColorRes var barColor: Int = R.color.ac_panel_global_bg
        val isPanel: Boolean? = arguments?.getBoolean("key_is_panel", false)
        val context = context ?: return
        val color = ContextCompat.getColor(context, barColor)
        mColorAppBarLayout?.setBackgroundColor(color)
        // The navigation bar is only recoloured while attached, because requireActivity throws
        // otherwise.
        if (isAdded) {
            requireActivity().window.navigationBarColor = color
        }
    }

    /**
     * 调用js
     */
    protected fun runJSMethod(jsMethod: String) {
        val ts: Long = System.currentTimeMillis() - mCurTimestamp
        // Throttle: calls at 1000 ms and 1150 ms keep only the first (150 < 200), and a call at
        // 1200 runs. The timestamp also moves when the call is then dropped for being detached or
        // not a javascript: URL.
        if (ts >= 200) {
            mCurTimestamp = System.currentTimeMillis()
            if (isAdded && isJSMethod(jsMethod)) {
                UCLogUtil.i("run js method = $jsMethod")
                mWebView?.loadUrl(jsMethod)
            }
        }
    }

    override fun setWebViewSettings(webSettings: WebSettings?) {
        // super runs first, so the values below override the base settings.
        super.setWebViewSettings(webSettings)

        if (webSettings != null) {
            // In this block, textZoom is the system font_scale times 100, truncated: 1.15 gives
            // 115, and a missing setting gives 100.
            webSettings.apply {
                // 支持 JavaScript
                javaScriptEnabled = true
                // 允许自动加载图片
                loadsImagesAutomatically = true
                // 使用宽视口
                useWideViewPort = true
                // 不允许访问 Content URL
                allowContentAccess = false
                // 不允许通过 file URL 加载的 JavaScript 读取其他的本地文件
                allowFileAccessFromFileURLs = false
                // 不允许通过 file URL 加载的 JavaScript 读取全部资源(包括文件、HTTP/HTTPS)
                allowUniversalAccessFromFileURLs = false
                // 自适应屏幕
                loadWithOverviewMode = true
                // 设置默认缩放密度
                defaultZoom = WebSettings.ZoomDensity.MEDIUM
                // 不支持 Zoom
                setSupportZoom(false)
                // 支持多窗口
                setSupportMultipleWindows(true)
                // 自定义 User-Agent
                userAgentString = customUaString(userAgentString)
                // 文字缩放跟随系统字体大小
                textZoom = (Settings.System.getFloat(context?.contentResolver, "font_scale", 1.0f) * 100).toInt()
                //不允许file协议访问file
                allowFileAccess = false
                //不允许访问 Content URL
                allowContentAccess = false
                domStorageEnabled = true
                databaseEnabled = true
                // Mode 0 is Context.MODE_PRIVATE; the path is null if mWebView is not yet set.
                databasePath = mWebView?.context?.getDir("database",0)?.path
            }
        }
        // Cookie, cookie policy and dark-mode setup still run when webSettings is null.
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }

        // Force dark starts off for every page; checkSupport may turn it on later from a page URL.
        DarkModeHelper.setWebViewForceDark(mWebView, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForkDark(false)
        }
    }

    /**
     * 回退Fragment栈，栈中只剩一个时结束Activity
     */
    open fun backStack(activity: FragmentActivity) {
        val manager: FragmentManager = activity.supportFragmentManager
        // Two or more entries pop the top one at once; with one or none the whole activity
        // finishes.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStackImmediate()
        } else {
            activity.finish()
        }
    }

    /**
     * 跳转一个新的Fragment
     *
     * @param activity    所在Activity
     * @param fragment    目标Fragment
     * @param containerId 目标布局ID
     */
    open fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        bundle: Bundle?,
        needAnim: Boolean
    ) {
        // A null fragment does nothing, and a null bundle keeps the fragment's existing arguments.
        if (fragment != null) {
            if (bundle != null) {
                fragment.arguments = bundle
            }
            val mManager: FragmentManager = activity.supportFragmentManager
            val transaction: FragmentTransaction = mManager.beginTransaction()

            try {
                if (needAnim) {
                    // Order is enter, exit, popEnter, popExit: only the outgoing fragment animates
                    // on push and the popped fragment on back.
                    transaction.setCustomAnimations(
                        0,
                        R.anim.verify_sys_slide_in_left,
                        0,
                        R.anim.verify_sys_slide_out_right
                    )
                }

                // add keeps the earlier fragment in the container, and the back-stack entry lets
                // backStack pop this one.
                transaction.add(containerId, fragment).addToBackStack(null)
                transaction.commit()
            } catch (e: Exception) {
                // Failures while building or committing, such as committing after the state is
                // saved, are only printed, and nothing is shown.
                e.printStackTrace()
            }
        }
    }
}
