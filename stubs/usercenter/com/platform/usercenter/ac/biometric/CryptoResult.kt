package com.platform.usercenter.ac.biometric

import javax.crypto.Cipher

/**
 * Part of the stand-in for the vendor biometric kit (a device service): a cipher ready for the
 * prompt, or why none could be made.
 */
sealed class CryptoResult

class BiometricSuccess(val cipher: Cipher) : CryptoResult()

/**
 * The enrolled biometrics changed since the key was made, so the key no longer works.
 */
class BiometricChange(val errString: String?) : CryptoResult()

class BiometricOtherError(val errString: String?) : CryptoResult()
