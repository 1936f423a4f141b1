package com.oplus.community.jsbridge.fragment

/**
 * The in-app browser showing an agreement page (route web_browser/agreement); its URL and options
 * come in the arguments, as for [WebBrowserOpFragment].
 */
class AgreementFragment : WebBrowserOpFragment()
