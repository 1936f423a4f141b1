package com.heytap.webpro.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.AppUtils;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.ViewReceiver;
import com.dalreren.perftest.WebContext;
import com.dalreren.perftest.WebProLog;
import com.heytap.webpro.jsapi.JsApiRegister;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the web bridge framework's web fragment (WebPro core). It hosts a WebView whose page
 * calls native code through the JS object {@value #JS_INTERFACE}:
 * {@code invoke("product.method", argumentsJson, callbackId)}. Each call goes to
 * {@link JsApiRegister#dispatch} on the main thread, and its answer comes back to the page as
 * {@code window.JsApiBridge.callback(callbackId, answer)}.
 */
public class WebProFragment extends Fragment implements WebContext {
    public static final String JS_INTERFACE = "HeytapJsApi";
    private static final String TAG = "WebProFragment";

    private final long mStartTime = System.currentTimeMillis();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected WebView mWebView;

    public long getStartTime() {
        return mStartTime;
    }

    public JSONObject getVisibleInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("isVisible", isVisible());
            info.put("isResumed", isResumed());
        } catch (JSONException e) {
            WebProLog.logException(TAG, e);
        }
        return info;
    }

    @SuppressWarnings("unchecked")
    public <T extends WebView> T getWebView(Class<T> webViewClass) {
        return webViewClass.isInstance(mWebView) ? (T) mWebView : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppUtils.setContext(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewReceiver receiver = new ViewReceiver();
        onCreateView(container, savedInstanceState, receiver);
        if (receiver.getWebView() != null) {
            mWebView = receiver.getWebView();
        }
        if (mWebView != null) {
            initWebView(mWebView);
        }
        return receiver.getRootView();
    }

    /**
     * Builds the page's views and hands them to the receiver. The default is a bare WebView.
     */
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ViewReceiver receiver) {
        WebView webView = new WebView(requireContext());
        receiver.setRootView(webView).setWebView(webView);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebProChromeClient(this));
        webView.addJavascriptInterface(new JsApiBridge(), JS_INTERFACE);
    }

    public void onFindCrossDomainIssue(String origin, String url, String reason, String message) {
        WebProLog.logError(TAG, "cross-domain request from " + origin + " to " + url + ": " + reason, null);
    }

    public void onProgressChanged(int progress) {
    }

    public void onReceivedIcon(Bitmap icon) {
    }

    public void onReceivedTitle(String title) {
    }

    @Override
    public void onDestroyView() {
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * The object the page calls. Calls arrive on a WebView thread and are handled on the main one.
     */
    private final class JsApiBridge {
        @JavascriptInterface
        public void invoke(String name, String arguments, String callbackId) {
            mMainHandler.post(() -> {
                JSONObject json;
                try {
                    json = arguments == null || arguments.isEmpty() ? new JSONObject() : new JSONObject(arguments);
                } catch (JSONException e) {
                    json = new JSONObject();
                }
                JsApiRegister.INSTANCE.dispatch(WebProFragment.this, name, new ApiParams(json), new PageCallback(callbackId));
            });
        }
    }

    /**
     * Answers one call: success as {code 0, data}, an error as {code, msg}, {@code invoke} as given.
     */
    private final class PageCallback implements JsonCallback {
        private final String mCallbackId;

        PageCallback(String callbackId) {
            mCallbackId = callbackId;
        }

        @Override
        public void onSuccess(JSONObject obj) {
            send(envelope(0, "success", obj));
        }

        @Override
        public void onError(Object code, String message) {
            send(envelope(code, message, null));
        }

        @Override
        public void onErrorWithData(Object code, String message, JSONObject obj) {
            send(envelope(code, message, obj));
        }

        @Override
        public void invoke(JSONObject result) {
            send(result);
        }

        private JSONObject envelope(Object code, String message, JSONObject data) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", code);
                json.put("msg", message);
                if (data != null) {
                    json.put("data", data);
                }
            } catch (JSONException e) {
                WebProLog.logException(TAG, e);
            }
            return json;
        }

        private void send(JSONObject answer) {
            if (mWebView == null) {
                return;
            }
            String script = "window.JsApiBridge && window.JsApiBridge.callback("
                    + JSONObject.quote(mCallbackId) + ", " + answer + ")";
            mMainHandler.post(() -> {
                if (mWebView != null) {
                    mWebView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
