package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean

/**
 * Part of the stand-in for the vendor verify SDK: the verification data the view model asks for.
 */
interface IVerifySysBasicRepository {
    fun queryVerifyClientConfig(
        mspKey: String?, mspSecret: String?, appId: String?, businessId: String?, deviceId: String?,
        ssoId: String?, userToken: String?, processToken: String?, captchaCode: String?, checkEnvStr: String?,
    ): LiveData<Resource<VerifyConfigBean.Result>>

    fun completeVerifyInfo(
        mspKey: String?, mspSecret: String?, appId: String?, businessId: String?, deviceId: String?,
        userToken: String?, processToken: String?, captchaCode: String?, envStr: String?,
    ): LiveData<Resource<VerifyCompleteBean.Result>>

    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>>

    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>>

    fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult>>

    fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult>>
}
