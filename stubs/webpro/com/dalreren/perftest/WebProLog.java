package com.dalreren.perftest;

import android.util.Log;

/**
 * Stand-in for the web bridge framework's logger (WebPro core), writing to the Android log.
 */
public final class WebProLog {
    private WebProLog() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
