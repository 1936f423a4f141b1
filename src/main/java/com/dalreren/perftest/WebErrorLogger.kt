/*
 * A web error listener that only logs: load errors as code and description, SSL errors as the
 * error's text, all under one tag, without using the fragment.
 */
package com.dalreren.perftest

import android.net.http.SslError

class WebErrorLogger : WebErrorListener {

    override fun onReceivedError(
        fragment: WebFragment,
        errorCode: Int,
        description: String
    ) {
        WebLogger.log(TAG, "error-code: $errorCode, description: $description")
    }

    override fun onReceivedSslError(
        fragment: WebFragment,
        error: SslError?
    ) {
        // A null error is logged as the text null.
        WebLogger.log(TAG, error.toString())
    }

    companion object {
        private const val TAG = "DefaultErrorHandler"
    }
}
