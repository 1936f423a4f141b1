package com.usercenter.tefaceverify

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Stand-in for the vendor face verification SDK (a device service): this device has no face
 * verification, so each request is answered at once with the "unavailable" result.
 */
object TeFaceVerifyWrapper {
    const val CODE_UNAVAILABLE = "-1"

    class TencentFaceVerifyParam {
        var faceId: String? = null
        var agreementNo: String? = null
        var openApiAppId: String? = null
        var openApiNonce: String? = null
        var openApiUserId: String? = null
        var openApiSign: String? = null
        var keyLicence: String? = null
        var landscape: Boolean = false
    }

    class TencentVerifyResult(val code: String?, val msg: String?)

    @JvmStatic
    fun startFaceVerify(activity: Activity, param: TencentFaceVerifyParam): LiveData<Any> =
        MutableLiveData<Any>(TencentVerifyResult(CODE_UNAVAILABLE, "face verification is not available on this device"))
}
