/*
 * Callback contract for receiving android.webkit ConsoleMessage objects.
 */
package com.dalreren.perftest

import android.webkit.ConsoleMessage

internal interface ConsoleMessageListener {
    /** 接收控制台消息的回调 */
    fun onConsoleMessage(message: ConsoleMessage)
}
