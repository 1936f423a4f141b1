package com.platform.usercenter.sdk.verifysystembasic.webview

import android.net.Uri
import android.os.Build
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient

/**
 * Part of the stand-in for the vendor verify SDK's H5 face verification (a device service): when
 * the face page asks for the camera, the fragment gets the camera permission first; then a live
 * (WebRTC) request is granted, and an older video-capture request gets no video, as this device
 * records none.
 */
internal class H5FaceVerifyWebChromeClient(private val fragment: VerifySysBasicWebExtFragment) :
    UwsWebViewChromeClient(fragment) {
    private var pendingRequest: PermissionRequest? = null

    override fun onPermissionRequest(request: PermissionRequest) {
        pendingRequest = request
        fragment.requestCameraPermission(true, false)
    }

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?,
    ): Boolean {
        WBH5FaceVerifySDK.getInstance().filePathCallback = filePathCallback
        fragment.requestCameraPermission(false, Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        return true
    }

    fun enterTrtcFaceVerify() {
        pendingRequest?.let { it.grant(it.resources) }
        pendingRequest = null
    }

    fun enterOldModeFaceVerify(belowApi21: Boolean) {
        WBH5FaceVerifySDK.getInstance().resetReceive()
    }
}
