package com.platform.usercenter.uws.view.web_client

import com.heytap.webpro.core.WebProChromeClient
import com.heytap.webpro.core.WebProFragment

/**
 * Stand-in for the vendor user-centre web kit's chrome client (usercenter uws): the web bridge
 * framework's chrome client.
 */
open class UwsWebViewChromeClient(fragment: WebProFragment) : WebProChromeClient(fragment)
