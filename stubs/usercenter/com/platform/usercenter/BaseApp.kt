package com.platform.usercenter

import android.content.Context

/**
 * Stand-in for the vendor user-centre SDK's application context holder; the verify SDK sets it
 * when it starts.
 */
object BaseApp {
    @JvmField
    var mContext: Context? = null
}
