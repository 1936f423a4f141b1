package com.dalreren.perftest;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the web bridge framework's jump helper (WebPro jsbridge): starts activities and apps
 * a page asks for.
 */
public final class JumpUtils {
    private JumpUtils() {
    }

    /**
     * Starts the activity for the action, limited to the package when one is given; the extra's
     * entries go into the intent as strings.
     */
    public static void startActivity(Activity activity, String action, String pkgName, JSONObject extra) {
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                intent.putExtra(key, extra.optString(key));
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the package's launcher activity; false when the package has none.
     */
    public static boolean openApp(Activity activity, String pkgName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
