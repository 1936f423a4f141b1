package com.dalreren.perftest;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.Window;

import java.util.Locale;

/**
 * Stand-in for JiaoZiVideoPlayer's JZUtils (cn.jzvd, not served by Maven Central): time text,
 * the activity and window behind a view's context, and each url's saved playback position.
 */
public final class PlayerUtils {

    private static final String PROGRESS_PREFS = "JZVD_PROGRESS";

    private PlayerUtils() {
    }

    /** "mm:ss", or "hh:mm:ss" from an hour on; negative times read as 00:00. */
    public static String formatTime(long timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The activity a context wraps, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Window getWindowFromContext(Context context) {
        Activity activity = getActivity(context);
        return activity == null ? null : activity.getWindow();
    }

    public static void saveProgress(Context context, Object url, long progress) {
        prefs(context).edit().putLong("newVersion:" + url, progress).apply();
    }

    /** The position saved for the url, 0 when none is saved. */
    public static long getSavedProgress(Context context, Object url) {
        return prefs(context).getLong("newVersion:" + url, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
    }
}
