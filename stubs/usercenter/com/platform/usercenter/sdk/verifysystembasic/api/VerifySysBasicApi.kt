package com.platform.usercenter.sdk.verifysystembasic.api

import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Part of the stand-in for the vendor verify SDK: the verification server's calls.
 */
interface VerifySysBasicApi {
    @POST("api/verify-system/v1/config")
    fun queryVerifyClientConfig(@Body request: VerifyConfigBean.Request): Call<VerifyConfigBean.Result>

    @POST("api/verify-system/v1/complete")
    fun completeVerifyInfo(@Body request: VerifyCompleteBean.Request): Call<VerifyCompleteBean.Result>

    @POST("api/verify-system/v1/captcha")
    fun getCaptchaHtml(@Body request: GetCaptchaHtml.Request): Call<GetCaptchaHtml.Result>

    @POST("api/verify-system/v1/business-url")
    fun queryBusinessUrl(@Body request: GetBusinessUrlProtocol.Request): Call<GetBusinessUrlProtocol.GetUrlResult>

    @GET("api/verify-system/v1/countries")
    fun queryCountryInfo(): Call<CountriesInfoResult>

    @GET("api/verify-system/v1/support-countries")
    fun querySupportCountriesList(): Call<SupportCountriesResult>
}
