package com.dalreren.perftest

import android.net.http.SslError

/**
 * Listens for errors that occur while WebView content is loading.
 */
interface WebErrorListener {
    fun onReceivedError(fragment: WebFragment, errorCode: Int, description: String)

    /**
     * error may be null, so implementations must handle that case.
     */
    fun onReceivedSslError(fragment: WebFragment, error: SslError?)
}
