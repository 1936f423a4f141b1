/*
 * Creates 128-bit AES keys, reuses each one for ten minutes, and decrypts Base64 AES/CBC/PKCS5
 * text with a caller-supplied key and IV. It also wraps a key together with an IV under an RSA
 * public key, and that key is read from a stored setting when the instance is built. A caller
 * takes a key from getSecretKey and an IV from randomBytes, sends the output of encrypt, and later
 * passes the same key and IV to decrypt.
 */
package com.dalreren.perftest

import android.os.SystemClock
import android.util.Base64
import java.nio.charset.Charset
import java.security.PublicKey
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class AesCipherUtil private constructor() {
    /**
     * Parsed once per instance from the part of the stored setting before its first colon.
     */
    private val publicKey: PublicKey = RsaHelper.parsePublicKey(readKeyConfig())
    private var cachedKey: SecretKey? = null
    private var lastKeyTime: Long = 0L

    companion object {
        private const val TAG = "AccountDeletionEncryptUtil"

        fun create(): AesCipherUtil = AesCipherUtil()
    }

    fun randomBytes(blockSize: Int = 16): ByteArray = SecureRandom().generateSeed(blockSize)

    fun getSecretKey(): SecretKey {
        cachedKey?.let {
            // A cached key is reused for up to 600,000 ms of elapsedRealtime, which does not
            // follow wall-clock changes. For example, a key made at 1,000 ms is still returned at
            // 601,000 ms and replaced at 601,001 ms.
            if (SystemClock.elapsedRealtime() - lastKeyTime <= 10*60*1000) return it
        }
        return KeyGenerator.getInstance("AES").apply {
            init(128)
        }.generateKey().also {
            cachedKey = it
            lastKeyTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Returns null when the RSA step yields null; otherwise it returns the Base64 form of the
     * wrapped key and IV bytes.
     */
    fun encrypt(secretKey: SecretKey, iv: ByteArray): String? =
        RsaHelper.encryptBytes(ByteHelper.combine(secretKey.encoded, iv), publicKey)
            ?.let { it.encodeBase64() }

    fun decrypt(text: String?, iv: ByteArray, secretKey: SecretKey): String? {
        // Null or empty input gives "" while a decryption failure gives null, so callers can tell
        // the two apart.
        if (text.isNullOrEmpty()) return ""
        try {
            val decoded = Base64.decode(text, 0)
            return Cipher.getInstance("AES/CBC/PKCS5PADDING").apply {
                init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            }.doFinal(decoded).toString(Charset.forName("UTF-8"))
        } catch ( e: Exception) {
             CommunityLog.error(TAG, "DecryptString error: ${e.message}", e)
            return null
        }
    }

    private fun readKeyConfig(): String =
        try {
            SettingsStore.getDecryptedString(
                AppComponent.instance.context,
                KeyNames.configKey(),
                "").split(":").first()
        } catch (e: Exception) {
            ""
        }
}
