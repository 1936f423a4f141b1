/*
 * Routes WebView chrome events to the owning WebProFragment. Progress, title and icon are
 * forwarded to it, console messages go to a shared dispatcher and are scanned for CORS errors, and
 * full-screen video goes to a video controller created on first use. Pop-up window requests get a
 * hidden child WebView whose first navigation is sent into the parent WebView or out to another
 * app; subclasses can change both choices through the protected hooks.
 */
package com.heytap.webpro.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalreren.perftest.BaseChromeClient;
import com.dalreren.perftest.ConsoleMessageDispatcher;
import com.dalreren.perftest.DefaultWebVideoController;
import com.dalreren.perftest.WebProLog;
import com.dalreren.perftest.WebVideoController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebChromeClient for {@link WebProFragment}.
 */
public class WebProChromeClient extends BaseChromeClient {

    private static final String TAG = "WebProChromeClient";

    private final WebProFragment mFragment;
    /**
     * For "Access to fetch at A from origin B has been blocked by CORS policy: R", group 2 is A,
     * group 3 is B and group 4 is R; group 1 is not used.
     */
    private final Pattern mPattern = Pattern.compile("^Access to (.+) at (.+) from origin (.+) has been blocked by CORS policy: (.+)");

    /**
     * Stays null until the first onShowCustomView, so onHideCustomView does nothing before any
     * full-screen request.
     */
    protected WebVideoController mVideo;

    public WebProChromeClient(WebProFragment fragment) {
        super(fragment);
        mFragment = fragment;
    }

    protected WebVideoController createWebVideoController(WebProFragment fragment, WebView webView) {
        return new DefaultWebVideoController(fragment, webView);
    }

    /**
     * Returns true only when a parent WebView exists and startActivity does not throw; false lets
     * the child WebView handle the URL itself.
     */
    protected boolean onBlankStartActivity(WebView webView, String url, WebView parentWebView) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (parentWebView != null) {
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With no component or selector, the system chooses whichever browsable activity
                // can view the URI.
                intent.setComponent(null);
                intent.setSelector(null);
                parentWebView.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                WebProLog.logError(TAG, "onBlankStartActivity failed!", e);
            }
        }
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Dispatch comes before CORS parsing, so listeners get every message even when parsing
        // fails.
        ConsoleMessageDispatcher.getInstance().dispatch(consoleMessage);
        String msg = consoleMessage.message();
        if (!TextUtils.isEmpty(msg)) {
            try {
                // Report CORS failures: group 3 is the origin, 2 the target URL, 4 the reason
                Matcher matcher = mPattern.matcher(msg);
                if (matcher.find()) {
                    mFragment.onFindCrossDomainIssue(matcher.group(3), matcher.group(2), matcher.group(4), msg);
                }
            } catch (Exception e) {
                WebProLog.logException(TAG, e);
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(final WebView parentWebView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The child is never added to a layout; it only catches the pop-up's first navigation for
        // the client below.
        WebView childWebView = new WebView(parentWebView.getContext());
        final WebSettings settings = childWebView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        childWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                // http and https URLs go to the parent through onOpenNewWebView; other schemes,
                // such as tel:, go to an external activity.
                if (URLUtil.isNetworkUrl(url)) {
                    onOpenNewWebView(parentWebView, url);
                    return true;
                }
                return onBlankStartActivity(webView, url, parentWebView);
            }
        });
        // WebView supplies the transport in resultMsg.obj; setting the child and sending the
        // message completes creation, and returning true reports the pop-up as handled.
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
        webViewTransport.setWebView(childWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        if (mVideo != null) {
            mVideo.hideCustomView();
        }
    }

    protected void onOpenNewWebView(WebView webView, String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mFragment.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        mFragment.onReceivedIcon(icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mFragment.onReceivedTitle(title);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        WebView webView = getFragment().getWebView(WebView.class);
        // Without a WebView the request is dropped and the callback is never called.
        if (webView == null) {
            return;
        }
        if (mVideo == null) {
            mVideo = createWebVideoController(getFragment(), webView);
        }
        mVideo.showCustomView(view, callback);
    }
}
