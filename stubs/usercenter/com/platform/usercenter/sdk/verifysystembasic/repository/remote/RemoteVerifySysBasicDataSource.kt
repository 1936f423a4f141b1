package com.platform.usercenter.sdk.verifysystembasic.repository.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Part of the stand-in for the vendor verify SDK: runs the verification server's calls, each as a
 * LiveData that is loading until the answer or the failure arrives.
 */
class RemoteVerifySysBasicDataSource(private val api: VerifySysBasicApi) {

    private fun <T> Call<T>.asLiveData(): LiveData<Resource<T>> {
        val result = MutableLiveData(Resource.loading<T>())
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                result.postValue(
                    if (response.isSuccessful && body != null) Resource.success(body)
                    else Resource.error(response.code(), response.message())
                )
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                result.postValue(Resource.error(-1, t.message))
            }
        })
        return result
    }

    fun queryVerifyClientConfig(request: VerifyConfigBean.Request) = api.queryVerifyClientConfig(request).asLiveData()

    fun completeVerifyInfo(request: VerifyCompleteBean.Request) = api.completeVerifyInfo(request).asLiveData()

    fun getCaptchaHtml(processToken: String) = api.getCaptchaHtml(GetCaptchaHtml.Request(processToken)).asLiveData()

    fun queryBusinessUrl(userToken: String, type: String) =
        api.queryBusinessUrl(GetBusinessUrlProtocol.Request(userToken, type)).asLiveData()

    fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult>> = api.queryCountryInfo().asLiveData()

    fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult>> =
        api.querySupportCountriesList().asLiveData()
}
