/*
 * Joins a successful token response's access token, idc, brand and device ID with "&&"; a failed
 * response or one with no data yields null.
 */
package com.dalreren.perftest

import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse

fun toTokenString(response: AcApiResponse<AcAccountToken?>): String? = buildTokenString(response)

private fun buildTokenString(response: AcApiResponse<AcAccountToken?>): String? {
    if (!response.isSuccess) return null
    val data = response.data ?: return null
    // A missing brand becomes ONEPLUS in a domestic environment and HEYTAP otherwise.
    val finalBrand = data.brand ?: when {
        Constants.HELPER.isDomesticEnvironment() -> "ONEPLUS"
        else -> "HEYTAP"
    }
    return "${data.accessToken}&&" +
            "${data.idc}&&" +
            "${finalBrand}&&" +
            data.deviceId
}
