/*
 * Exposes a singleton entry point that forwards biometric support, change and reset requests to
 * one lazily created BiometricAgentDelegate. The three support checks first call
 * initBiometricStatus, which an atomic flag limits to a single delegate initialization;
 * checkBiometricChange and resetBiometricStatus skip that step.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import androidx.lifecycle.LiveData

import androidx.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult

import java.util.concurrent.atomic.AtomicBoolean

import delegate.BiometricAgentDelegate

@Keep
object BiometricAgent {
    @JvmField
    internal val hasInit = AtomicBoolean(false)

    @JvmStatic
    private val mAgentDelegate by lazy { BiometricAgentDelegate() }

    /**
     * 只在首次调用时初始化指纹状态
     */
    @JvmStatic
    internal fun initBiometricStatus() {
        // compareAndSet lets only the first caller, even under concurrent calls, flip the flag and
        // run initialization.
        if (hasInit.compareAndSet(false, true)) {
            mAgentDelegate.initBiometricStatus()
        }
    }

    fun checkBiometricChange(): LiveData<BiometricResult> {
        return mAgentDelegate.checkBiometricChange()
    }

    fun checkBiometricSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupport()
    }

    fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupportCompat()
    }

    fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkDeviceCredentialSupport()
    }

    /**
     * Does not clear hasInit.
     */
    fun resetBiometricStatus() {
        mAgentDelegate.resetBiometricStatus()
    }
}
