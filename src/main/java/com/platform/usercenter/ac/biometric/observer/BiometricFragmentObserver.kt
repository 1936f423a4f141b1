/*
 * Binds BiometricObserver to a Fragment, whose requireContext in the constructor means the
 * fragment must already be attached; the prompt runs callbacks on the ExecutorProvider executor.
 */
package com.platform.usercenter.ac.biometric.observer

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment

import com.platform.usercenter.basic.core.mvvm.ExecutorProvider

class BiometricFragmentObserver
    (private val targetFragment: Fragment, keyName: String) : BiometricObserver(targetFragment.requireContext(), keyName) {
    override fun getBiometricPrompt(authCallback: BiometricPrompt.AuthenticationCallback): BiometricPrompt {
        return BiometricPrompt(
            targetFragment,
            ExecutorProvider.getInstance().getExecutor(), authCallback
        )
    }
}
