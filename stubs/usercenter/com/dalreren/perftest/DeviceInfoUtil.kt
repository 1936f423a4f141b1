package com.dalreren.perftest

import android.content.Context
import android.os.Build
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * Stand-in for the vendor verify kit's environment collector: the device facts a verification
 * reports, as JSON text.
 */
object DeviceInfoUtil {
    @JvmStatic
    fun getDeviceInfo(context: Context?): String? {
        context ?: return null
        val metrics = context.resources.displayMetrics
        return JSONObject()
            .put("brand", Build.BRAND)
            .put("model", Build.MODEL)
            .put("sdkInt", Build.VERSION.SDK_INT)
            .put("release", Build.VERSION.RELEASE)
            .put("locale", Locale.getDefault().toLanguageTag())
            .put("timeZone", TimeZone.getDefault().id)
            .put("screen", "${metrics.widthPixels}x${metrics.heightPixels}")
            .put("package", context.packageName)
            .toString()
    }
}
