package com.platform.usercenter.bizuws.view

import com.platform.usercenter.uws.view.web_client.UwsWebViewClient

/**
 * Stand-in for the vendor user-centre web kit's business WebViewClient (usercenter bizuws).
 */
open class BizUwsWebViewClient(fragment: BizUwsWebExtFragment) : UwsWebViewClient(fragment)
