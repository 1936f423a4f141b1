/*
 * Shows an H5 verification page in a WebView, either as its own screen or nested inside a panel
 * parent fragment, and turns JS bridge calls into navigation and activity results. dealParam reads
 * the URL and flags from the arguments, and onViewCreated loads that URL. A JS "open" call pushes
 * another instance of this fragment that carries the same panel and storage flags. A finish call
 * stores the JSON result in the activity intent with result code 145, then pops the page, reveals
 * the window, finishes the activity or loads a callback URL. The back key and the toolbar home
 * item both go through checkWebBack, and camera permission for face verification is requested
 * through activity-result launchers, with a denial dialog.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.webpro.jsapi.JsApiResponse
import com.dalreren.perftest.HostActivity
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.ViewReceiver
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper
import com.platform.usercenter.sdk.verifysystembasic.webview.H5FaceVerifyWebChromeClient
import com.platform.usercenter.sdk.verifysystembasic.webview.WBH5FaceVerifySDK
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient
import org.json.JSONObject

/**
 * 外部宿主interceptor webView功能，单独的页面。
 */
@HostActivity(activity = VerifySysWebExtActivity::class)
internal class VerifySysBasicWebExtFragment : BaseVerifySysWebExtFragment() {

    /**
     * H5 url
     */
    private lateinit var mUrl: String
    private var mOpenSdk = false
    private var mBrand: String? = null
    /**
     * True when hosted inside a panel parent; this switches the layout padding, the target
     * container and the back-stack handling to the parent's childFragmentManager.
     */
    private var mPanel = false

    /**
     * Lazy, so requireActivity runs on first use rather than at construction, when no activity is
     * attached yet and it would throw.
     */
    private val mActivity by lazy {
        requireActivity()
    }

    /**
     * One chrome client instance serves both the WebView, through onCreateUcWebChromeClient, and
     * the permission callbacks that start face verification.
     */
    private val mH5WebChromeClient: H5FaceVerifyWebChromeClient by lazy { H5FaceVerifyWebChromeClient(this) }

    /**
     * The settings screen's result is not used; the launcher only exists because the Activity
     * Result API needs registration while the fragment is being created.
     */
    private val mSystemSettingsLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // ignore
    }

    /**
     * On grant, enters the face-verify mode stored by the last requestCameraPermission call; on
     * denial, shows the warning dialog instead.
     */
    private val mCameraPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            if (isTrtc) {
                mH5WebChromeClient.enterTrtcFaceVerify()
            } else {
                mH5WebChromeClient.enterOldModeFaceVerify(mBelowApi21)
            }
        } else {
            openAppDetail()
        }
    }

    /**
     * Written by requestCameraPermission before the permission request is launched, so the
     * asynchronous callback picks the same mode.
     */
    private var isTrtc = false
    private var mBelowApi21 = false  // 是否低于android版本-21
    /**
     * Copied into the arguments of every page opened by openNewWebView, so nested pages keep the
     * same setting.
     */
    private var defaultToDeviceProtectedStorage  = false

    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        super.onCreateView(container, savedInstanceState, receiver)
        if (mPanel) {
            // In panel mode the root view is shifted up by 20dp of negative top padding and the
            // app bar takes the panel background color.
            mRootView.setPadding(0, -1 * resources.getDimension(R.dimen.verify_sys_20dp).toInt(), 0, 0)
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mUrl is lateinit, so dealParam must have set it before this point or the access throws;
        // a null mWebView means nothing is loaded.
        mWebView?.loadUrl(mUrl)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle and always enabled, so while the fragment is active
        // every system back press goes to checkWebBack instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkWebBack()
            }
        })
    }

    override fun dealParam() {
        super.dealParam()
        val bundle = requireArguments()
        // A missing URL becomes the literal text "null", which is not empty, so startLoad still
        // passes it to the WebView.
        mUrl = bundle.getString("key_web_url", "null")
        mOpenSdk = bundle.getBoolean("key_open_sdk", false)
        mBrand = bundle.getString("key_brand", null)
        mPanel = bundle.getBoolean("key_is_panel", false)
        defaultToDeviceProtectedStorage = bundle.getBoolean("key_defaultToDeviceProtectedStorage",false)
        UCLogUtil.w("VerifySysBasicWebExtFragment", "VerifySysBasicWebExtFragment defaultToDeviceProtectedStorage=$defaultToDeviceProtectedStorage")
    }

    override fun customUaString(oldUa: String?): String? {
        val uaBuilder = WebViewHelper.getUaBuilder(
            oldUa,
            requireActivity(),
            OpenSdkClient.get().isOpen, OpenSdkClient.get().curBrand, OpenSdkClient.get().isExp
        )
        // The UA flags come from the OpenSdkClient singleton, not from this fragment's arguments;
        // the "account" business tag is appended, and a null builder yields a null UA.
        return uaBuilder?.appendBusiness("account")?.buildString()
    }

    override fun getProductId(): String {
        return ApkInfoUtil.getProductStr(requireContext())
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        frameId: Int,
        bundle: Bundle?,
        isAnim: Boolean
    ) {
        // A null fragment is ignored; a null bundle leaves the fragment's existing arguments as
        // they are.
        if (null != fragment) {
            if (bundle != null) {
                fragment.arguments = bundle
            }
            if (mPanel) {
                // Panel pages are added, not replaced, to the parent's child manager, so earlier
                // pages stay underneath and backStack can pop them; parentFragment!! throws if
                // there is no parent.
                val childFragmentManager = parentFragment!!.childFragmentManager
                val fragmentTransaction = childFragmentManager.beginTransaction()
                try {
                    if (isAnim) {
                        // Arguments are enter, exit, popEnter, popExit: only the exit and pop-exit
                        // transitions are animated.
                        fragmentTransaction.setCustomAnimations(
                            0,
                            R.anim.verify_sys_slide_in_left,
                            0,
                            R.anim.verify_sys_slide_out_right
                        )
                    }
                    fragmentTransaction.add(frameId, fragment).addToBackStack(null)
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // A failed commit, for example after state is saved, is only logged and the
                    // new page is not shown.
                    UCLogUtil.e("VerifySysBasicWebExtFragment", e)
                }
            } else {
                super.showNewFragment(activity, fragment, frameId, bundle, isAnim)
            }
        }
    }

    override fun onOpenWebView(argJsonObject: ApiParams?, callback: JsonCallback?): Boolean {
        openNewWebView(argJsonObject, callback)
        return true
    }

    /**
     * Exposed to the JS bridge as method "open" for product "verify_sys"; it does the same as
     * onOpenWebView.
     */
    @JsApiMethod(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(argJsonObject: ApiParams?, callback: JsonCallback?) {
        openNewWebView(argJsonObject, callback)
    }

    override fun onJsFinish(argJsonObject: ApiParams?, callback: JsonCallback?): Boolean {
        val realObject = argJsonObject?.json()
        UCLogUtil.i("onJsFinish done setResult")
        // Null arguments give an empty string, so the JSONObject parse below throws, the ticket
        // stays empty and the page is popped.
        val json = realObject?.toString() ?: ""
        var important = ""
        var callbackUrl = ""
        val activity = activity
        if (activity != null) {
            try {
                val jsonObject = JSONObject(json)
                important = JsonUtil.getjsonString(jsonObject.optJSONObject("data"), "ticket")

                // Nested so that a failure reading callbackUrl keeps the ticket already read.
                try {
                    callbackUrl = JsonUtil.getjsonString(jsonObject.optJSONObject("data"), "callbackUrl")
                } catch (e: Exception) {
                    UCLogUtil.e("VerifySysBasicWebExtFragment", e)
                }
            } catch (e: Exception) {
                important = ""
                UCLogUtil.e("VerifySysBasicWebExtFragment", e)
            }
            val intent = activity.intent
            intent?.putExtra("key_verifyResult", json)
            // The result is set before branching, so each outcome leaves the full JSON in the
            // intent under code 145.
            activity.setResult(145, activity.intent)
            // Example: data {"ticket":"abc"} with no callbackUrl finishes the activity; the same
            // with a callbackUrl loads that URL in this WebView; ticket "isFinish" only makes the
            // window visible.
            when {
                TextUtils.isEmpty(important) -> {
                    backStack(activity)
                }
                TextUtils.equals(
                    important,
                    "isFinish"
                ) -> {
                    activity.window.decorView.visibility = View.VISIBLE
                }
                callbackUrl.isEmpty() -> {
                    activity.finish()
                }
                else -> {
                    mWebView?.loadUrl(callbackUrl)
                }
            }
        }
        return true
    }

    override fun backStack(activity: FragmentActivity) {
        if (mPanel) {
            val parent = parentFragment
            val fm = parent?.childFragmentManager
            if (fm != null) {
                // The panel's first entry is the root web page, so with one entry left the
                // activity is finished rather than popping to an empty panel; with no parent
                // nothing happens.
                if (fm.backStackEntryCount > 1) {
                    fm.popBackStack()
                } else {
                    activity.finish()
                }
            }
        } else {
            super.backStack(activity)
        }
    }

    override fun onCreateUcWebViewClient(): UwsWebViewClient {
        return object : UwsWebViewClient(this) {
            override fun onPageFinished(webView: WebView, url: String) {
                // onPageFinished calls made before progress reaches 100 are dropped, so the base
                // handling runs only for a fully loaded page.
                if (webView.progress == 100) {
                    super.onPageFinished(webView, url)
                }
            }
        }
    }

    override fun onCreateUcWebChromeClient(): UwsWebViewChromeClient? {
        return mH5WebChromeClient
    }

    override fun startLoad() {
        // An empty URL skips loading; the "null" fallback from dealParam is not empty and still
        // loads.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    /**
     * 打开新的webview页面用于跳转其他链接
     */
    private fun openNewWebView(argJsonObject: ApiParams?, callback: JsonCallback?) {
        val realObject = argJsonObject?.json()
        if (realObject != null) {
            // The JS callback is answered before navigation: success with an empty object when
            // arguments exist, failure otherwise, and navigation is still attempted either way.
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
        }
        UCLogUtil.i("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ")
        val activity = activity
        if (activity != null) {
            // JSONObject.getString throws when "content" is absent; null arguments give an empty
            // URL instead.
            val url = realObject?.getString("content") ?: ""
            val args = Bundle()
            args.putString("key_web_url", url)
            args.putBoolean("key_open_sdk", OpenSdkClient.get().isOpen)
            args.putString("key_brand", OpenSdkClient.get().curBrand)
            args.putBoolean("key_is_panel", mPanel)
            args.putBoolean("key_defaultToDeviceProtectedStorage", defaultToDeviceProtectedStorage)
            // The container depends on the hosting mode, and the new page is shown without
            // animation.
            if (mPanel) {
                showNewFragment(activity, VerifySysBasicWebExtFragment(), com.support.panel.R.id.panel_container, args, false)
            } else {
                showNewFragment(
                    activity, VerifySysBasicWebExtFragment(),
                    com.platform.usercenter.sdk.verifysystembasic.R.id.fragment_container_view, args, false
                )
            }
        }
    }

    override fun setWebViewSettings(webSettings: WebSettings?) {
        super.setWebViewSettings(webSettings)
        // Runs after the base settings, so the face-verify SDK's settings are applied last.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, mActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button follows the same path as a system back press.
            android.R.id.home -> {
                checkWebBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        // When checkBackPress is set, the page itself decides by running the JS back handler;
        // otherwise the cancel result is returned at once.
        if (checkBackPress) {
            runJSMethod(KEY_JS_BACK_PRESS)
        } else {
            backAction()
        }
    }

    /**
     * 返回取消结果并退出当前页面
     */
    private fun backAction() {
        // Stored under the same intent key and result code as onJsFinish, so the caller reads a
        // cancel the same way as a finished verification.
        val resultData = InnerVerifyResultData(
            "VERIFY_RESULT_CODE_CANCEL",
            "VERIFY_RESULT_CODE_CANCEL",
            InnerVerifyResultData.Data(null, true)
        )
        val json = JsonUtils.toJson(resultData)
        val activity = activity
        if (activity != null) {
            activity.intent?.putExtra("key_verifyResult", json)
            activity.setResult(145, activity.intent)
            backStack(activity)
        }
    }

    fun requestCameraPermission(isTrtc: Boolean, belowApi21: Boolean) {
        // Stored before the check because a denied permission resumes in the launcher callback,
        // which reads these fields.
        this.isTrtc = isTrtc
        this.mBelowApi21 = belowApi21
        val state = checkSdkPermission(CAMERA_PERMISSION)
        val granted = state == PackageManager.PERMISSION_GRANTED
        UCLogUtil.d("VerifySysBasicWebExtFragment", "android.permission.CAMERA is granted:$granted")
        if (granted) {
            if (isTrtc) {
                mH5WebChromeClient.enterTrtcFaceVerify()
            } else {
                mH5WebChromeClient.enterOldModeFaceVerify(belowApi21)
            }
        } else {
            mCameraPermissionLaunch.launch(CAMERA_PERMISSION)
        }
    }

    /**
     * 权限显示弹框
     */
    private var mPermissionDeniedDialog: AlertDialog? = null

    /**
     * 调用相机权限检查默认走这里
     */
    private fun checkSdkPermission(permission: String): Int {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED as given by ContextCompat.
        val state = ContextCompat.checkSelfPermission(mActivity, permission)
        UCLogUtil.d("VerifySysBasicWebExtFragment", "checkSdkPermission >=23 " + state + " permission=" + permission)
        return state
    }

    /**
     * 打开应用详情页
     */
    private fun openAppDetail() {
        showWarningDialog()
    }

    /**
     * 进入设置详情页
     */
    private fun enterSettingActivity() {
        val packageURI: Uri = Uri.fromParts("package", mActivity.applicationContext.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI)
        // Launches the app-details settings only if some activity can handle the intent; otherwise
        // nothing opens.
        val resolveInfo = mActivity.packageManager.resolveActivity(intent, 0)
        if (null != resolveInfo) {
            mSystemSettingsLaunch.launch(intent)
        }
    }


    /**
     * 进入应用详情页
     */
    private fun enterSettingActivityAndFinish() {
        enterSettingActivity()
        // The activity is finished right after the settings screen is launched, since that
        // screen's result is ignored.
        if (!mActivity.isFinishing) {
            mActivity.finish()
        }
    }

    /**
     * 显示dialog
     */
    private fun showWarningDialog() {
        // If the rationale should be shown, the user can still be asked again; otherwise the
        // request would be refused without a prompt, so the app settings are opened instead.
        val okListener = DialogInterface.OnClickListener { _, _ ->
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, CAMERA_PERMISSION)) {
                mCameraPermissionLaunch.launch(CAMERA_PERMISSION)
            } else {
                enterSettingActivityAndFinish()
            }
        }

        val cancelListener = DialogInterface.OnClickListener { _, _ ->
            WBH5FaceVerifySDK.getInstance().resetReceive()
            if (!mActivity.isFinishing) {
                mActivity.finish()
            }
        }

        // Not cancelable, so the dialog closes only through one of its two buttons.
        mPermissionDeniedDialog = COUIAlertDialogBuilder(mActivity)
            .setCancelable(false)
            .setTitle(R.string.verify_sys_permission_dialog_title_denied)
            .setMessage(R.string.verify_sys_permission_dialog_content_denied)
            .setPositiveButton(R.string.verify_sys_permission_dialog_positive, okListener)
            .setNegativeButton(R.string.verify_sys_permission_dialog_negative, cancelListener)
            .show()
    }

    companion object {
        private const val CAMERA_PERMISSION = "android.permission.CAMERA"
    }
}
