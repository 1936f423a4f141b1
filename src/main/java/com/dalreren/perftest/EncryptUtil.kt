/*
 * Encrypts text with AES/CBC under a per-instance key that is reused for up to ten minutes. It
 * also RSA-wraps that key together with an IV, using a public key read from encrypted preferences
 * at construction. encrypt returns the ciphertext with the key it used, so the caller can pass
 * that key and the same IV to wrapSecretKey. decrypt takes its key and IV from the caller rather
 * than from the cached key.
 */
package com.dalreren.perftest

import android.os.SystemClock
import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.Pair

class EncryptUtil private constructor() {
    private var secretKey: SecretKey? = null
    private var keyCreatedAt = 0L

    private val publicKey: PublicKey

    init {
        publicKey = RsaUtil.getPublicKey(loadPublicKeyString())
    }

    private fun loadPublicKeyString(): String {
        return try {
            // Keeps only the text before the first ':'; "abc:def" yields "abc", and a value
            // without a colon is used whole.
            EncryptedPrefs.getDecryptedString(
                AppComponent.instance.context,
                PublicKeyConfig.storageKey(),
                ""
            ).split(":").first()
        } catch (e: Exception) {
            CommunityLog.d("EncryptUtil", "LoadPublicKey error: ${e.message}", e)
            ""
        }
    }

    fun decrypt(text: String, iv: ByteArray, secretKey: SecretKey): String? {
        // Empty input returns "" without touching the cipher, which matches encrypt's output for
        // blank text.
        if (text.isEmpty()) {
            return ""
        }
        return try {
            val encryptedData = Base64.decode(text, Base64.DEFAULT)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            String(cipher.doFinal(encryptedData), charset("UTF-8"))
        } catch (e: Exception) {
            CommunityLog.d("EncryptUtil", "DecryptString error: ${e.message}", e)
            // null, unlike "", signals a Base64 or decryption failure such as a wrong key or IV.
            null
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(text: String, iv: ByteArray): Pair<String, SecretKey> {
        val key = getOrCreateSecretKey()
        // Blank text such as "  " still creates or refreshes the key, so the returned pair carries
        // a key either way.
        return if (text.isBlank()) {
            Pair("", key)
        } else {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            val encryptedData = cipher.doFinal(text.toByteArray(charset("UTF-8")))
            // NO_WRAP keeps the output on one line; the DEFAULT decoding in decrypt accepts it.
            Pair(Base64.encodeToString(encryptedData, Base64.NO_WRAP), key)
        }
    }

    /*
     * Returns the cached AES key, generating a new 128-bit key when none exists or the cached one is older than ten minutes
     */
    fun getOrCreateSecretKey(): SecretKey {
        secretKey?.let { key ->
            if ((SystemClock.elapsedRealtime() - keyCreatedAt) <= 600000L) {
                return key
            }
        }

        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(128)
        val newKey = keyGenerator.generateKey()
        secretKey = newKey
        keyCreatedAt = SystemClock.elapsedRealtime()
        return newKey
    }

    fun wrapSecretKey(secretKey: SecretKey, iv: ByteArray): String? {
        val keyBytes = secretKey.encoded
        val combinedKeyAndIv = prependIv(keyBytes, iv)
        // Returns null when RsaUtil.encrypt yields null.
        val wrappedKey = RsaUtil.encrypt(combinedKeyAndIv, publicKey)
        return wrappedKey?.encodeBase64()
    }

    fun generateRandomBytes(blockSize: Int = 16): ByteArray {
        val secureRandom = SecureRandom()
        // The default length of 16 matches the AES block size, which an IV for CBC must have.
        return secureRandom.generateSeed(blockSize)
    }

    companion object {
        fun create() = EncryptUtil()
    }
}
