package com.platform.usercenter.sdk.verifysystembasic.repository

import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource
import javax.inject.Inject

/**
 * Part of the stand-in for the vendor verify SDK: the verification data, all from the server.
 */
class VerifySysBasicRepository @Inject constructor(
    private val remote: RemoteVerifySysBasicDataSource,
) : IVerifySysBasicRepository {
    /**
     * The version of the verification protocol this SDK speaks.
     */
    private val validateSdkVersion = "1"

    override fun queryVerifyClientConfig(
        mspKey: String?, mspSecret: String?, appId: String?, businessId: String?, deviceId: String?,
        ssoId: String?, userToken: String?, processToken: String?, captchaCode: String?, checkEnvStr: String?,
    ) = remote.queryVerifyClientConfig(
        VerifyConfigBean.Request(
            mspKey, mspSecret, appId, businessId, deviceId, ssoId, userToken, processToken, captchaCode,
            checkEnvStr, validateSdkVersion,
        )
    )

    override fun completeVerifyInfo(
        mspKey: String?, mspSecret: String?, appId: String?, businessId: String?, deviceId: String?,
        userToken: String?, processToken: String?, captchaCode: String?, envStr: String?,
    ) = remote.completeVerifyInfo(
        VerifyCompleteBean.Request(mspKey, mspSecret, appId, businessId, deviceId, userToken, processToken, captchaCode, envStr)
    )

    override fun getCaptchaHtml(processToken: String) = remote.getCaptchaHtml(processToken)

    override fun queryChildAccountUrl(userToken: String, type: String) = remote.queryBusinessUrl(userToken, type)

    override fun queryCountryInfo() = remote.queryCountryInfo()

    override fun querySupportCountriesList() = remote.querySupportCountriesList()
}
