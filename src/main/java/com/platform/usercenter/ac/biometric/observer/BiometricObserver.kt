/*
 * Shows a BiometricPrompt around a cipher from CryptographyManager and reports each outcome as a
 * BiometricVerification posted to dispatch. create chooses the mode from the IV: with no IV it
 * requests an encryption cipher, and with one a decryption cipher. launchReal then shows the
 * prompt with that cipher or posts a failure. A success stores the unlocked cipher in cipher, so
 * encryptData and decryptData return null until a success has been seen. Below Android R, a
 * DEVICE_CREDENTIAL-only request skips the cipher entirely. The class is itself a LiveData, but
 * results go to the separate dispatch that create returns.
 */
package com.platform.usercenter.ac.biometric.observer

import android.content.Context
import android.os.Build

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData

import com.platform.usercenter.ac.biometric.BiometricChange
import com.platform.usercenter.ac.biometric.BiometricOtherError
import com.platform.usercenter.ac.biometric.BiometricSuccess
import com.platform.usercenter.ac.biometric.BiometricUtils
import com.platform.usercenter.ac.biometric.CryptoResult
import com.platform.usercenter.ac.biometric.CryptographyManager
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerification
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo

import javax.crypto.Cipher

abstract class BiometricObserver(private val context: Context, private val keyName: String) : LiveData<BiometricVerification>() {
    /**
     * Local codes posted as errCode for failures found here rather than passed from
     * onAuthenticationError; they are negative, unlike the prompt's own codes.
     */
    private val biometricChange = -1000
    private val biometricOtherError = -1001
    private val biometricIvError = -1002
    private val biometricAndroidN = -1003
    private val biometricAndroidR = -1004
    /**
     * Posted for each presented but unrecognised biometric.
     */
    internal val biometricVerifyFail = -1005
    private val cryptographyManager: CryptographyManager by lazy { CryptographyManager() }
    private val mBiometricUtils = BiometricUtils(context)
    /**
     * Built lazily, so the subclass's getBiometricPrompt is not called during this base
     * constructor, before subclass properties like targetActivity are assigned.
     */
    private val biometric: BiometricPrompt by lazy {
        getBiometricPrompt(object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // postValue, since the callback may run off the main thread; only the last value
                // posted before the main thread runs is delivered.
                dispatch.postValue(
                    BiometricVerificationFailed(errorCode, errString)
                )
            }

            override fun onAuthenticationFailed() {
                // The prompt stays open after this, so observers may see several failures before a
                // final error or success.
                dispatch.postValue(
                    BiometricVerificationFailed(biometricVerifyFail)
                )
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // Null when no CryptoObject was passed, as on the device-credential path, which
                // also clears any earlier cipher.
                cipher = result.cryptoObject?.cipher
                dispatch.postValue(
                    BiometricVerificationSuccess(result.authenticationType)
                )
            }
        })

    }
    /**
     * Each host supplies a prompt bound to itself; called once, from the lazy biometric.
     */
    internal abstract fun getBiometricPrompt(authCallback: BiometricPrompt.AuthenticationCallback): BiometricPrompt

    val dispatch = MutableLiveData<BiometricVerification>()
    /**
     * Set only by a successful authentication.
     */
    var cipher: Cipher? = null
    /**
     * Hands the mode's cipher result to launchResult; a null IV in decrypt mode passes null, which
     * launchReal reports as biometricIvError.
     */
    private fun launch(mode: Int, promptInfo: PromptInfo, initializationVector: ByteArray?, type: Int, launchResult: (promptInfo: PromptInfo, authCallback: CryptoResult?) -> Unit) {
        launchResult(promptInfo, if (mode == 0) {
            //不需要iv
            cryptographyManager.getInitializedCipherForEncryption(keyName, type)
        } else {
            //需要iv
            if (initializationVector == null) {
                null
            } else {
                cryptographyManager.getInitializedCipherForDecryption(keyName, initializationVector, type)
            }
        })
    }

    /**
     * Authenticates without a CryptoObject, so a success here leaves cipher null and encryptData
     * and decryptData return null.
     */
    private fun launchDeviceResult(promptInfo: PromptInfo) {
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
        promptInfoBuilder.setTitle(promptInfo.title)
        promptInfo.subtitle?.apply { promptInfoBuilder.setSubtitle(this) }
        promptInfo.description?.apply { promptInfoBuilder.setDescription(this) }
        promptInfo.negativeButtonText?.apply { promptInfoBuilder.setNegativeButtonText(this) }
        promptInfoBuilder.setConfirmationRequired(promptInfo.confirmationRequired)
        promptInfoBuilder.setDeviceCredentialAllowed(true)
        val builderInfo = promptInfoBuilder.build()
        biometric.authenticate(builderInfo)
    }

    private fun launchReal(promptInfo: PromptInfo, cryptoResult: CryptoResult?) {
        // launch passes null when decrypt mode has no IV.
        if (cryptoResult == null) {
            dispatch.postValue(
                BiometricVerificationFailed(biometricIvError, "initializationVector is null")
            )
            return
        }
        when (cryptoResult) {
            is BiometricSuccess -> {
                val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
                promptInfoBuilder.setTitle(promptInfo.title)
                promptInfo.subtitle?.apply { promptInfoBuilder.setSubtitle(this) }
                promptInfo.description?.apply { promptInfoBuilder.setDescription(this) }
                promptInfo.negativeButtonText?.apply { promptInfoBuilder.setNegativeButtonText(this) }
                promptInfoBuilder.setConfirmationRequired(promptInfo.confirmationRequired)
                // A CryptoObject needs strong biometrics. With BIOMETRIC_STRONG alone a negative
                // button is required, so an unset PromptInfo without one gets the platform's Cancel.
                if (promptInfo.allowedAuthenticators == -1 && promptInfo.negativeButtonText == null) promptInfoBuilder.setNegativeButtonText(context.getString(android.R.string.cancel))
                // Example: allowedAuthenticators DEVICE_CREDENTIAL on API 30 arrives here and is
                // set as-is alongside the cipher.
                promptInfoBuilder.setAllowedAuthenticators(if (promptInfo.allowedAuthenticators == -1) BIOMETRIC_STRONG else promptInfo.allowedAuthenticators)
                val builderInfo = promptInfoBuilder.build()
                biometric.authenticate(builderInfo, BiometricPrompt.CryptoObject(cryptoResult.cipher))
            }
            is BiometricChange -> {
                dispatch.postValue(
                    BiometricVerificationFailed(biometricChange, cryptoResult.errString)
                )
            }
            is BiometricOtherError -> {
                dispatch.postValue(
                    BiometricVerificationFailed(biometricOtherError, cryptoResult.errString)
                )
            }
        }
    }

    fun supportBiometric(type: Int): Boolean {
        return mBiometricUtils.supportBiometric(type)
    }

    /**
     * Checks fingerprint enrollment only, ignoring any type.
     */
    fun hasEnrolledFingerprints(): Boolean {
        val fm = FingerprintManagerCompat.from(context.applicationContext)
        return if (fm.hasEnrolledFingerprints()) true else false
    }

    /**
     * Uses the passed keyName, not this observer's.
     */
    fun checkBiometricChange(keyName: String, type: Int): Int {
        return mBiometricUtils.checkBiometricChange(keyName, type)
    }

    /**
     * The default may differ from the keyName this observer encrypts with.
     */
    fun removeKey(keyName: String = "account_biometric") {
        cryptographyManager.removeKey(keyName)
    }

    /**
     * Needs a prior success after create was given an IV, so cipher is the decryption cipher.
     */
    fun decryptData(encryptData: String, type: Int): String? {
        return cipher?.let {
            cryptographyManager.decryptData(encryptData, it, type)
        }
    }

    /**
     * Needs a prior success after create without an IV; the returned IV is what a later decrypting
     * create needs.
     */
    fun encryptData(srcData: String, type: Int): BiometricEncryptData? {
        return cipher?.let {
            cryptographyManager.encryptData(srcData, it, type)
        }
    }

    /**
     * Returns dispatch at once and the result arrives later; calls share one dispatch, so a new
     * observer may first get the previous result.
     */
    fun create(promptInfo: PromptInfo, initializationVector: ByteArray? = null, type: Int): MutableLiveData<BiometricVerification> {
        val sdkVersion = Build.VERSION.SDK_INT
        // 0: encrypt without an IV, 1: decrypt with the given IV
        val mode = if (initializationVector == null) 0 else 1
        // Example: DEVICE_CREDENTIAL on API 29 goes to launchDeviceResult; the same request on API
        // 30, or -1 at any level, goes through launch.
        if (promptInfo.allowedAuthenticators == DEVICE_CREDENTIAL && sdkVersion < Build.VERSION_CODES.R) {
            launchDeviceResult(promptInfo)
        } else {
            launch(mode, promptInfo, initializationVector, type, this::launchReal)
        }
        return dispatch
    }
}
