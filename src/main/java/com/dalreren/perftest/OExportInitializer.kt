package com.dalreren.perftest

import android.app.Application
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent

/**
 * Start-up work of the OnePlus export build: the account verification SDK.
 */
class OExportInitializer {
    fun initialize(application: Application) {
        VerifyAgent.init(application, false)
    }
}
