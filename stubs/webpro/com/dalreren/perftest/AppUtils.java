package com.dalreren.perftest;

import android.content.Context;

/**
 * Stand-in for the web bridge framework's application context holder (WebPro core); the web
 * fragment sets it when it attaches.
 */
public final class AppUtils {
    private static Context context;

    private AppUtils() {
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
