package com.platform.usercenter.sdk.verifysystembasic.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Part of the stand-in for the vendor verify SDK: the device's unique id (DUID), here the
 * system's Android id.
 */
class AcOpenIdHelper private constructor(private val context: Context) {
    @SuppressLint("HardwareIds")
    fun getDuid(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = AcOpenIdHelper(context.applicationContext)
    }
}
