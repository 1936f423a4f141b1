/*
 * Binds the shared bridge callback to one fragment's WebView: every host hook passed in is
 * forwarded unchanged to ComBridgeCallback, and this subclass supplies only the two ways of
 * running script in the WebView. One runs the script that createJavascript builds from a response
 * body, the other calls a named function on window with raw params; both log the script result
 * under the "WebBrowser" tag.
 */
package com.oplus.community.jsbridge.fragment

import androidx.fragment.app.FragmentActivity
import com.dalreren.perftest.AccountDeletionHelper
import com.dalreren.perftest.CommunityLog
import com.oplus.community.common.entity.JsCommentInfo
import com.oplus.community.common.entity.JsShareData
import com.oplus.community.common.entity.JsThreadInfo
import com.oplus.community.common.entity.JsTransferData
import com.oplus.community.jsbridge.base.ScriptResponseBody
import com.oplus.community.jsbridge.bridge.ComBridgeCallback
import com.oplus.community.jsbridge.bridge.ToolbarInfo
import com.oplus.community.jsbridge.databinding.FragmentWebBrowserOpBinding

class ObtainBridgeCallback(
    private val binding: FragmentWebBrowserOpBinding,
    accountDeletionHelper: AccountDeletionHelper?,
    getSupportFragmentManager: () -> FragmentActivity?,
    setToolbarOnMenuClickListener: (ToolbarInfo) -> Unit,
    onShareThread: (JsTransferData) -> Unit,
    onShareImage: (JsShareData) -> Unit,
    onShowImage: (JsThreadInfo) -> Unit,
    onCommentReply: (JsCommentInfo) -> Unit,
    notifyChangeLiked: () -> Unit,
    setIsTallToolbar: (Boolean) -> Unit,
    getNativeHeight: () -> Int
) : ComBridgeCallback(
    accountDeletionHelper,
    getSupportFragmentManager,
    setToolbarOnMenuClickListener,
    onShareThread,
    onShareImage,
    onShowImage,
    onCommentReply,
    notifyChangeLiked,
    setIsTallToolbar,
    getNativeHeight
) {

    override fun evaluateJavascript(body: ScriptResponseBody?) {
        binding.webView.evaluateJavascript(
            createJavascript(body)
        ) { result ->
            CommunityLog.logLevel("WebBrowser", "callback $result")
        }
    }

    /**
     * Params are pasted into the call text as they are, so body.params must already be valid JS
     * arguments, e.g. jsMethodName "onResume" with params "1" gives "window.onResume(1)".
     */
    override fun evaluateWindowMethod(body: ScriptResponseBody) {
        binding.webView.evaluateJavascript(
            "window.${body.jsMethodName}(${body.params})"
        ) { result ->
            CommunityLog.logLevel("WebBrowser", "callback $result")
        }
    }
}
