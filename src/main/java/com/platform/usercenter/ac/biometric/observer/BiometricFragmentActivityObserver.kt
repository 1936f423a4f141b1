/*
 * Binds BiometricObserver to a FragmentActivity: the prompt it builds is hosted by that activity
 * and runs callbacks on the ExecutorProvider executor, which then post results to dispatch.
 */
package com.platform.usercenter.ac.biometric.observer

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.platform.usercenter.basic.core.mvvm.ExecutorProvider

class BiometricFragmentActivityObserver
    (private val targetActivity: FragmentActivity, keyName: String) : BiometricObserver(targetActivity, keyName) {
    override fun getBiometricPrompt(authCallback: BiometricPrompt.AuthenticationCallback): BiometricPrompt {
        return BiometricPrompt(
            targetActivity,
            ExecutorProvider.getInstance().getExecutor(), authCallback
        )
    }
}
