package com.dalreren.perftest;

import android.webkit.ConsoleMessage;

/**
 * Stand-in for the web bridge framework's console relay (WebPro core): writes each page console
 * message to the log.
 */
public final class ConsoleMessageDispatcher {
    private static final ConsoleMessageDispatcher INSTANCE = new ConsoleMessageDispatcher();

    private ConsoleMessageDispatcher() {
    }

    public static ConsoleMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(ConsoleMessage message) {
        WebProLog.logDebug("WebConsole", message.sourceId() + ":" + message.lineNumber() + " " + message.message());
    }
}
