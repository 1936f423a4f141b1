/*
 * Hosts the teenage-verification web page inside a fragment and reports what the page returns to
 * whoever started the flow. The URL comes in through the arguments bundle built by newFragment and
 * is read in dealParam. It is loaded once the view exists and loaded again when the error view is
 * tapped. The page drives the rest through JS API calls. Finishing sends a result through the
 * Messenger in the host activity's intent and closes the activity, opening starts a separate web
 * activity, and resizing makes the container wrap its content. Back presses go either to the page
 * or straight to a cancel result.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.webpro.jsapi.JsApiResponse
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.ViewReceiver
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.view.UwsCheckWebView
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver
import org.json.JSONObject

class TeenageFragment : BaseVerifySysWebExtFragment() {
    /**
     * Assigned only in dealParam; reading it in onViewCreated or startLoad before that assignment
     * throws, as with any unset lateinit property.
     */
    private lateinit var mUrl: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // presses while the fragment is started, and it is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkWebBack()
            }
        })
    }

    @SuppressLint("JavascriptInterface")
    override fun onCreateView(
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {
        val layout: Int = R.layout.verify_sys_activity_teenage_web
        mLayoutType = getLayoutType()
        // Inflated with a null parent, so the root's XML layout params are not applied; the view
        // is handed to the receiver rather than returned.
        mRootView = LayoutInflater.from(activity).inflate(layout, null)
        mContentLayout = mRootView!!.findViewById(R.id.container)
        mErrorView = mRootView!!.findViewById(R.id.error_loading_view)
        mErrorView!!.setBackgroundColor(getResources().getColor(R.color.verify_sys_panel_bg_white))
        // Tapping the error view retries through startLoad, which reloads mUrl.
        mErrorView.setOnClickListener { startLoad() }
        // contentView comes from the base class; if it is a UwsCheckWebView itself it becomes the
        // web view, otherwise the web view is looked up by the id wv_web inside it.
        val contentView = contentView
        if (contentView != null && mContentLayout != null) {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            mContentLayout.addView(contentView, params)
            if (contentView is UwsCheckWebView) {
                mWebView = contentView
            } else {
                mWebView = contentView.findViewById(com.platform.usercenter.bizuws.R.id.wv_web)
            }
        }
        // Without a web view the receiver, observer and settings are never set up, so nothing can
        // be loaded.
        if (mWebView == null) {
            UCLogUtil.e("WebView is null, please provide a WebView in method getContentView,if in xml,webview's id must be webView")
            return
        }
        // The receiver gets a fresh empty FrameLayout as its error view, separate from mErrorView.
        receiver
            .setRootView(mRootView)
            .setWebView(mWebView)
            .setErrorView(FrameLayout(requireActivity()))
        mCoreObserver = UwsWebExtObserver(this)
        setWebViewSettings(mWebView!!.settings)
        mWebView?.let { setWebViewSettings(it.settings) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load happens here, once the view exists; startLoad repeats the same load on
        // retry.
        mWebView?.loadUrl(mUrl)
    }

    override fun getLayoutType(): String {
        return "layout_type_web_wrap_content"
    }

    override fun dealParam() {
        super.dealParam()
        // A missing "url" argument yields the literal text "null", which is not empty, so
        // startLoad's emptiness check still lets it through.
        mUrl = requireArguments().getString("url", "null")
    }

    /**
     * Extends the previous user agent with the open-SDK, brand and export flags plus the "account"
     * business tag; a null builder makes the result null.
     */
    override fun customUaString(previousUa: String?): String? {
        val uaBuilder = WebViewHelper.getUaBuilder(
            previousUa, requireActivity(), OpenSdkClient.get().isOpen(),
            OpenSdkClient.get().getCurBrand(), OpenSdkClient.get().isExp()
        )
        return uaBuilder?.appendBusiness("account")?.buildString()
    }

    override fun getProductId(): String =
        ApkInfoUtil.getProductStr(
            requireContext()
        )

    override fun startLoad() {
        // Skips loading when mUrl is empty or no web view was found.
        if (!TextUtils.isEmpty(mUrl) && mWebView != null) {
            mWebView!!.loadUrl(mUrl)
        }
    }

    /**
     * The page's finish call carries JSON whose data.ticket is the pass token, and any parse
     * exception falls back to an empty token. An empty token is sent as VERIFY_RESULT_CODE_CANCEL
     * with Data(token, true); anything else is sent as VERIFY_RESULT_CODE_SUCCESS with Data(token,
     * false). For example, {"data":{"ticket":"abc"}} produces SUCCESS with Data("abc", false).
     */
    override fun onJsFinish(apiObject: ApiParams?, callback: JsonCallback?): Boolean {
        val argumentJsonObject = apiObject?.json
        UCLogUtil.i("onJsFinish done setResult")
        val argumentString: String = argumentJsonObject?.toString() ?:""
        activity?.let {
            val teenagePassToken: String
            teenagePassToken = try {
                JsonUtil.getjsonString(JSONObject(argumentString).optJSONObject("data"), "ticket")
            } catch (e: Exception) {
                UCLogUtil.e("VerifySysBasicWebExtFragment", e);
                ""
            }
            it.intent?.let { intent ->
                val msg = intent.getParcelableExtra<Messenger>("key_messenger")
                SendMsgUtil.sendVerifyResultMessage(
                    msg, InnerVerifyResultData(
                        if (TextUtils.isEmpty(teenagePassToken))
                            "VERIFY_RESULT_CODE_CANCEL"
                        else
                            "VERIFY_RESULT_CODE_SUCCESS",
                        msg = "",
                        data = InnerVerifyResultData.Data(teenagePassToken, TextUtils.isEmpty(teenagePassToken))
                    ), null, null, "TEENAGE_TYPE"
                )
            }
            // The token "isFinish" is sent as SUCCESS too, but it only makes the window visible
            // and keeps the activity open. Any other token closes the activity. If the bottom
            // sheet tagged "bottom_sheet" is attached, it is dismissed first and the activity
            // finishes from its dismiss listener.
            if (teenagePassToken == "isFinish") {
                it.window.decorView.visibility = View.VISIBLE
            } else {
                val fragment = activity?.supportFragmentManager?.findFragmentByTag("bottom_sheet") as? COUIBottomSheetDialogFragment
                if (fragment == null || !fragment.isAdded) {
                    it.finish()
                } else {
                    fragment.setOnDismissListener { it.finish() }
                    fragment.dismiss()
                }
            }
        }
        return true
    }

    /**
     * Both this override and the annotated "open" method route to openNewWebView, so either entry
     * point behaves the same.
     */
    override fun onOpenWebView(apiObject: ApiParams?, callback: JsonCallback?): Boolean {
        openNewWebView(apiObject, callback)
        return true
    }

    @JsApiMethod(product = "verify_sys", method = "open")
    fun onOpenWebViewEx(apiObject: ApiParams?, callback: JsonCallback?) {
        openNewWebView(apiObject, callback)
    }

    /**
     * The JS callback is answered before anything is launched: success with an empty object when
     * arguments exist, failure otherwise. The "content" field becomes the URL. org.json's
     * getString throws if "content" is absent, while null arguments give an empty URL and still
     * launch. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
     * VerifySysWebExtActivity in the task.
     */
    private fun openNewWebView(apiObject: ApiParams?, callback: JsonCallback?) {
        val argumentJsonObject = apiObject?.json
        if (argumentJsonObject != null) {
            JsApiResponse.invokeSuccess(callback, org.json.JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
        }
        UCLogUtil.i("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ")
        val activity: Activity? = activity
        if (activity != null) {
            val webUrl = argumentJsonObject?.getString("content") ?: ""
            val intent = Intent(requireActivity(), VerifySysWebExtActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("key_web_url", webUrl)
            intent.putExtra("key_open_sdk", OpenSdkClient.get().isOpen())
            intent.putExtra("key_brand", OpenSdkClient.get().getCurBrand())
            activity.startActivity(intent)
        }
    }

    @JsApiMethod(product = "verify_sys", method = "webLayoutResize")
    fun onUpdateWebLayout(apiObject: ApiParams?, callback: JsonCallback?) {
        // Posted to the view's UI-thread queue; setting WRAP_CONTENT lets the container shrink or
        // grow to the page's size.
        mContentLayout.post {
            val params = mContentLayout.getLayoutParams()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mContentLayout.setLayoutParams(params)
        }
    }

    private fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        // When checkBackPress is set, back is forwarded to the page as a JS call; otherwise the
        // flow is cancelled locally.
        if (checkBackPress) {
            runJSMethod(KEY_JS_BACK_PRESS)
        } else {
            backAction()
        }
    }

    /**
     * Stores a JSON cancel result, whose Data(null, true) matches the empty-token case in
     * onJsFinish, under key_verifyResult in the activity's intent. It then sets result code 145
     * with that intent and hands the activity to backStack.
     */
    private fun backAction() {
        val code: String = "VERIFY_RESULT_CODE_CANCEL"
        val result = InnerVerifyResultData(code, code, InnerVerifyResultData.Data(null, true))
        val response = JsonUtils.toJson(result)
        activity?.apply {
            val intent = getIntent()
            intent?.putExtra("key_verifyResult", response)
            setResult(145, getIntent())
            backStack(this)
        }
    }

    companion object {
        fun newFragment(urlStr: String): TeenageFragment {
            val fragment = TeenageFragment()
            val bundle = Bundle()
            bundle.putString("url", urlStr)
            // The layout type here matches what getLayoutType returns.
            bundle.putString("layout_type_key", "layout_type_web_wrap_content")
            fragment.arguments = bundle
            return fragment
        }
    }
}
