package com.platform.usercenter.uws.view.observer

import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.webpro.core.WebProFragment

/**
 * Stand-in for the vendor user-centre web kit's page observer (usercenter uws): pauses and resumes
 * the fragment's WebView with the fragment, and destroys it at the end.
 */
class UwsWebExtObserver(private val fragment: WebProFragment) : DefaultLifecycleObserver {
    private val webView: WebView? get() = fragment.getWebView(WebView::class.java)

    override fun onResume(owner: LifecycleOwner) {
        webView?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        webView?.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        webView?.destroy()
    }
}
