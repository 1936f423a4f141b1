package com.platform.usercenter.ac.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Part of the stand-in for the vendor biometric kit (a device service): AES-GCM keys in the
 * Android key store that only a passed biometric prompt of the given authenticator type unlocks.
 */
class CryptographyManager {
    private val keyStore: KeyStore by lazy { KeyStore.getInstance(KEY_STORE).apply { load(null) } }

    private fun secretKey(keyName: String, type: Int): SecretKey {
        (keyStore.getKey(keyName, null) as? SecretKey)?.let { return it }
        val spec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .setUserAuthenticationParameters(0, type)
            .build()
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
            .apply { init(spec) }
            .generateKey()
    }

    private fun cipher(init: (Cipher) -> Unit): CryptoResult = try {
        BiometricSuccess(Cipher.getInstance(TRANSFORMATION).also(init))
    } catch (e: KeyPermanentlyInvalidatedException) {
        BiometricChange(e.message)
    } catch (e: Exception) {
        BiometricOtherError(e.message)
    }

    fun getInitializedCipherForEncryption(keyName: String, type: Int): CryptoResult =
        cipher { it.init(Cipher.ENCRYPT_MODE, secretKey(keyName, type)) }

    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray, type: Int): CryptoResult =
        cipher { it.init(Cipher.DECRYPT_MODE, secretKey(keyName, type), GCMParameterSpec(128, initializationVector)) }

    fun removeKey(keyName: String) {
        keyStore.deleteEntry(keyName)
    }

    fun encryptData(plainText: String, cipher: Cipher, type: Int): BiometricEncryptData =
        BiometricEncryptData(
            Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP),
            cipher.iv,
        )

    fun decryptData(encryptData: String, cipher: Cipher, type: Int): String =
        String(cipher.doFinal(Base64.decode(encryptData, Base64.NO_WRAP)), Charsets.UTF_8)

    companion object {
        private const val KEY_STORE = "AndroidKeyStore"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
