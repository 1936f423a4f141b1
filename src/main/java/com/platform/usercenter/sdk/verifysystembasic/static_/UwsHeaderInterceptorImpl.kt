/*
 * Builds the header JSON handed to the web layer. It merges the V1 and V2 helper header maps, adds
 * the constructor's deviceId and the current TalkBack state, then copies every entry into one
 * JSONObject held by the instance. sHeadJSON is created once in init and reused, so every call
 * returns the same object. A later call overwrites matching keys and keeps keys left from earlier
 * calls.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import android.content.Context
import com.dalreren.perftest.H5HeaderInterceptor
import com.platform.usercenter.BaseApp
import com.platform.usercenter.network.header.UCDefaultBizHeader
import com.platform.usercenter.network.header.UCHeaderHelperV1
import com.platform.usercenter.network.header.UCHeaderHelperV2
import com.platform.usercenter.sdk.verifysystembasic.utils.TelephonyManagerUtils
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONObject

class UwsHeaderInterceptorImpl(deviceId: String) : H5HeaderInterceptor() {
    var deviceId: String
    var sHeadJSON: JSONObject

    /**
     * 把Map转成JSONObject
     */
    private fun putMapToJson(headMap: Map<String?, String?>, jsonObject: JSONObject) {
        // An empty map leaves jsonObject untouched. If put throws partway through, the error is
        // logged and the keys copied before it stay in the object.
        if (headMap.isEmpty()) {
            return
        }
        try {
            for (key in headMap.keys) {
                jsonObject.put(key, headMap[key])
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
    }

    override fun getH5HeaderInfo(context: Context, productId: String): JSONObject {
        val ucApkBizHeader = UCDefaultBizHeader()
        val header1 = UCHeaderHelperV1.buildHeader(context, ucApkBizHeader)
        val header2 = UCHeaderHelperV2.buildHeader(
            context, ucApkBizHeader
        )
        // Where keys repeat, V2 values replace V1 values; deviceId and the TalkBack state are set
        // afterwards, so they override both maps.
        header1.putAll(header2)
        header1["deviceId"] = deviceId
        header1["X-Sys-TalkBackState"] =
            TelephonyManagerUtils.getTalkBackState(BaseApp.mContext).toString()
        putMapToJson(header1, sHeadJSON)

        return sHeadJSON
    }

    init {
        this.deviceId = deviceId
        sHeadJSON = JSONObject()
    }
}
