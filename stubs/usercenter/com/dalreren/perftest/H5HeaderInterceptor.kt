package com.dalreren.perftest

import android.content.Context
import org.json.JSONObject

/**
 * Stand-in for the vendor web kit's host hook that gives the pages the request headers of the
 * product (usercenter uws).
 */
abstract class H5HeaderInterceptor {
    abstract fun getH5HeaderInfo(context: Context, productId: String): JSONObject
}
