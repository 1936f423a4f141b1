package com.platform.usercenter.network.header

import android.content.Context
import android.os.Build
import java.util.TimeZone

/**
 * Stand-in for the vendor user-centre SDK's second header set (usercenter network): the system.
 */
object UCHeaderHelperV2 {
    @JvmStatic
    fun buildHeader(context: Context, bizHeader: UCDefaultBizHeader): Map<String?, String?> = mapOf(
        "X-Sys-Version" to Build.VERSION.RELEASE,
        "X-Sys-TimeZone" to TimeZone.getDefault().id,
    )
}
