package androidx.webkit

import android.webkit.WebViewClient

/**
 * Stand-in for AndroidX WebKit's WebViewClientCompat (not served by the registry): the platform
 * WebViewClient, whose callbacks the subclasses override.
 */
open class WebViewClientCompat : WebViewClient()
