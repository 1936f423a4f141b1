package com.platform.usercenter.tools.os

import android.content.Context

/**
 * Stand-in for the vendor user-centre runtime environment (usercenter tools): whether this is an
 * export (overseas) build and which business system the account serves. Here the local account
 * service is the only one, so it is not an export build.
 */
object UCRuntimeEnvironment {
    @JvmField
    var sIsExp: Boolean = false

    @JvmStatic
    fun init(context: Context) {
        sIsExp = false
    }

    @JvmStatic
    fun getXBusinessSystem(): String = "HEYTAP"
}
