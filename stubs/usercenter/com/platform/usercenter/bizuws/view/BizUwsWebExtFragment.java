package com.platform.usercenter.bizuws.view;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiMethod;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.ViewReceiver;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.usercenter.bizuws.R;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient;
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient;

import org.json.JSONObject;

/**
 * Stand-in for the vendor user-centre web kit's page fragment (usercenter bizuws/uws): a web page
 * under an app bar, with an error view that retries the load. The page's "vip.finish" call closes
 * the page and "vip.open" opens a link; subclasses answer both their own way.
 */
public abstract class BizUwsWebExtFragment extends WebProFragment {
    protected View mRootView;
    protected View mColorAppBarLayout;
    protected ViewGroup mContentLayout;
    protected View mErrorView;
    protected String mLayoutType;
    protected UwsWebExtObserver mCoreObserver;
    private View mContentView;

    public abstract String getProductId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealParam();
    }

    /**
     * Reads the page's arguments.
     */
    protected void dealParam() {
        mLayoutType = getLayoutType();
    }

    public String getLayoutType() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString("layout_type_key", "layout_type_web") : "layout_type_web";
    }

    /**
     * The view that shows the page: a WebView, made once.
     */
    public View getContentView() {
        if (mContentView == null) {
            mContentView = new UwsCheckWebView(requireContext());
            mContentView.setId(R.id.wv_web);
        }
        return mContentView;
    }

    @Override
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ViewReceiver receiver) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mColorAppBarLayout = new FrameLayout(requireContext());
        root.addView(mColorAppBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mContentLayout = new FrameLayout(requireContext());
        root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mContentLayout.addView(getContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView errorView = new TextView(requireContext());
        errorView.setText(R.string.ac_uws_load_error);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            startLoad();
        });
        mErrorView = errorView;
        mContentLayout.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView = root;
        mWebView = (WebView) getContentView();
        receiver.setRootView(root).setWebView(mWebView).setErrorView(errorView);
        mCoreObserver = new UwsWebExtObserver(this);
        setWebViewSettings(mWebView.getSettings());
    }

    @Override
    protected void initWebView(WebView webView) {
        super.initWebView(webView);
        UwsWebViewClient client = onCreateUcWebViewClient();
        if (client != null) {
            webView.setWebViewClient(client);
        }
        UwsWebViewChromeClient chromeClient = onCreateUcWebChromeClient();
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        if (mCoreObserver != null) {
            getLifecycle().addObserver(mCoreObserver);
        }
    }

    protected UwsWebViewClient onCreateUcWebViewClient() {
        return new BizUwsWebViewClient(this);
    }

    protected UwsWebViewChromeClient onCreateUcWebChromeClient() {
        return new UwsWebViewChromeClient(this);
    }

    protected void setWebViewSettings(WebSettings webSettings) {
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
        }
    }

    /**
     * Lets the page render dark or not, where the system supports it.
     */
    @SuppressWarnings("deprecation")
    protected void setForkDark(boolean dark) {
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mWebView.getSettings().setForceDark(dark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    /**
     * Loads the page; called again when the error view is tapped.
     */
    protected void startLoad() {
    }

    @JsApiMethod(product = "vip", method = "finish")
    public boolean onJsFinish(ApiParams params, JsonCallback callback) {
        JsApiResponse.invokeSuccess(callback, new JSONObject());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    @JsApiMethod(product = "vip", method = "open")
    public boolean onOpenWebView(ApiParams params, JsonCallback callback) {
        String url = params != null ? params.getString("content") : "";
        if (mWebView != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
            JsApiResponse.invokeSuccess(callback, new JSONObject());
        } else {
            JsApiResponse.invokeFailed(callback, "no url");
        }
        return true;
    }
}
