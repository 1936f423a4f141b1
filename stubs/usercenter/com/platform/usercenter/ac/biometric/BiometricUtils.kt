package com.platform.usercenter.ac.biometric

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * Part of the stand-in for the vendor biometric kit (a device service): whether the device can
 * authenticate with the authenticator type, and whether a key's biometrics changed (1) or not (0).
 */
class BiometricUtils(private val context: Context) {
    fun supportBiometric(type: Int): Boolean =
        BiometricManager.from(context).canAuthenticate(type) == BiometricManager.BIOMETRIC_SUCCESS

    fun checkBiometricChange(keyName: String, type: Int): Int =
        if (CryptographyManager().getInitializedCipherForEncryption(keyName, type) is BiometricChange) 1 else 0
}
