/*
 * Exposes verify-system operations to the UI as LiveData. Six of the seven methods forward their
 * arguments to the injected repository and hand the resulting LiveData, together with a key string
 * equal to the method name, to ProtocolHelper.runIfNotRunning, returning whatever it gives back.
 * The remaining method, gatherInfo, does not touch the repository: it reads device information
 * lazily inside a ComputableLiveData and drops it when it exceeds 1 MiB.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dalreren.perftest.DeviceInfoUtil
import com.platform.usercenter.BaseApp
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository

/**
 * Keeps no state of its own beyond the repository and protocol helper it is constructed with.
 */
class VerifySysBasicViewModel(private var mRepository: IVerifySysBasicRepository,
                              private var mProtocolHelper: ProtocolHelper) : ViewModel() {

    /**
     * 验证系统agent接口 用于query_config时,请求参数进行上报
     */
    fun queryVerifyClientConfig(mspKey: String?,
                                mspSecret: String?,
                                appId: String?,
                                businessId: String?,
                                deviceId: String?,
                                ssoId: String?,
                                userToken: String?,
                                processToken: String?,
                                captchaCode: String?,
                                checkEnvStr: String?,
                                validateSdkVersion: String): LiveData<Resource<VerifyConfigBean.Result>> {
        // Kotlin evaluates the repository call as an argument first, so the repository method has
        // already run and returned its LiveData before runIfNotRunning receives the key.
        return mProtocolHelper.runIfNotRunning("queryVerifyClientConfig",
                mRepository.queryVerifyClientConfig(mspKey, mspSecret, appId, businessId, deviceId, ssoId, userToken, processToken, captchaCode, checkEnvStr))
    }

    /**
     * 素材收集
     */
    fun gatherInfo(): ComputableLiveData<String> {
        // Nothing is computed here; ComputableLiveData runs compute() on the architecture
        // components' IO executor once its liveData becomes active, so callers observe the result
        // through the returned object's liveData property.
        return object : ComputableLiveData<String>() {
            override fun compute(): String {
                val deviceInfo = DeviceInfoUtil.getDeviceInfo(BaseApp.mContext)
                // Size is counted in bytes of UTF-8, not in characters; null device
                // info counts as 0.
                val size = deviceInfo?.toByteArray(Charsets.UTF_8)?.size ?: 0
                // The limit is 1,048,576 bytes: info of exactly that size is still returned, while
                // 1,048,577 bytes yields an empty string.
                if (size > 1024 * 1024) {
                    // 超过1M则不上报
                    return ""
                }
                // A null deviceInfo also yields an empty string, the same value as the oversize
                // case, so observers cannot tell the two apart.
                return deviceInfo?.toString() ?: ""
            }
        }
    }

    /**
     * 提交素材收集接口
     */
    fun completeVerifyInfo(mspKey: String?,
                           mspSecret: String?,
                           appId: String?,
                           businessId: String?,
                           deviceId: String?,
                           userToken: String?,
                           processToken: String?,
                           captchaCode: String?,
                           envStr: String?): LiveData<Resource<VerifyCompleteBean.Result>> {
        // Same pattern as queryVerifyClientConfig, with envStr as the last argument and no ssoId.
        return mProtocolHelper.runIfNotRunning("completeVerifyInfo",
                mRepository.completeVerifyInfo(mspKey, mspSecret, appId, businessId, deviceId, userToken, processToken, captchaCode, envStr))
    }

    /**
     * 拉取视觉验证码
     */
    fun getCaptchaHtml(
            processToken: String): LiveData<Resource<GetCaptchaHtml.Result>> {
        // Only the process token is passed on; the repository builds the request from it.
        return mProtocolHelper.runIfNotRunning("getCaptchaHtml",
                mRepository.getCaptchaHtml(processToken))
    }

    /**
     * 获取验证系统的h5 URL
     */
    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>> {
        // The type string is forwarded unchanged with the user token.
        return mProtocolHelper.runIfNotRunning("queryChildAccountUrl",
                mRepository.queryChildAccountUrl(userToken, type))
    }

    /**
     * 获取国家信息
     */
    fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult>> {
        // Takes no arguments, so each call passes only the fixed key and a new repository
        // LiveData.
        return mProtocolHelper.runIfNotRunning("queryCountryInfo",
                mRepository.queryCountryInfo())
    }

    /**
     * 获取支持的国家列表
     */
    fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult>> {
        // Same no-argument pattern as queryCountryInfo, under its own key.
        return mProtocolHelper.runIfNotRunning("querySupportCountriesList",
                mRepository.querySupportCountriesList())
    }

}
