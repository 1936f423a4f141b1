package com.platform.usercenter.network.header

import android.content.Context
import android.os.Build
import com.platform.usercenter.tools.ApkInfoHelper
import java.util.Locale

/**
 * Stand-in for the vendor user-centre SDK's first header set (usercenter network): the calling app
 * and the device.
 */
object UCHeaderHelperV1 {
    @JvmStatic
    fun buildHeader(context: Context, bizHeader: UCDefaultBizHeader): MutableMap<String?, String?> = mutableMapOf(
        "X-Client-Package" to context.packageName,
        "X-Client-Version" to ApkInfoHelper.getVersionCode(context).toString(),
        "X-Client-Model" to Build.MODEL,
        "X-Client-Locale" to Locale.getDefault().toLanguageTag(),
        "X-BusinessSystem" to bizHeader.businessSystem(),
    )
}
