package com.platform.usercenter.uws.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Stand-in for the vendor user-centre web kit's WebView (usercenter uws).
 */
open class UwsCheckWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs)
