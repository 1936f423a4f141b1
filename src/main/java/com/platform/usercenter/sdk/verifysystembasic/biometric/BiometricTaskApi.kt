/*
 * Declares the biometric operations that a task implementation provides. Each call reports its
 * outcome asynchronously through LiveData: authentication calls emit an AuthenticateResult, and
 * checks emit a BiometricResult.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import prompt.BiometricPromptConfig

import androidx.annotation.Keep

@Keep
interface BiometricTaskApi {
    /**
     * Needs a host FragmentActivity and a prompt config; the Compat and DeviceCredential variants
     * below take the same arguments.
     */
    fun startBiometricAuthenticate(activity: FragmentActivity, config: BiometricPromptConfig):
        LiveData<AuthenticateResult>

    fun startBiometricAuthenticateCompat(activity: FragmentActivity, config: BiometricPromptConfig):
        LiveData<AuthenticateResult>

    fun startDeviceCredentialAuthenticate(activity: FragmentActivity, config: BiometricPromptConfig):
        LiveData<AuthenticateResult>

    fun checkBiometricSupport(): LiveData<BiometricResult>

    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    fun checkBiometricChange(): LiveData<BiometricResult>

    /**
     * 初始化指纹状态
     */
    fun initBiometricStatus()

    /**
     * 重置指纹状态
     */
    fun resetBiometricStatus()
}
