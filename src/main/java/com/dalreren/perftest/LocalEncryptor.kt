package com.dalreren.perftest

import android.util.Base64
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encryption of strings from before the keystore (KeystoreEncryptor): an AES key kept in the
 * app's no-backup files, text stored as Base64 of a 12-byte IV followed by the AES/GCM data.
 * Only decryption remains, for moving old values to the keystore; without the key file nothing
 * was stored this way and the result is "".
 */
class LocalEncryptor private constructor() {
    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalEncryptor() }

        fun getInstance(): LocalEncryptor = lazyInstance
    }

    private val keyFile: File
        get() = File(ContextProvider.context.noBackupFilesDir, "local_encryptor.key")

    fun decryptString(text: String): String {
        if (text.isEmpty() || !keyFile.exists()) return ""
        return try {
            val combined = Base64.decode(text, Base64.DEFAULT)
            Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(keyFile.readBytes(), "AES"),
                    GCMParameterSpec(128, combined.copyOfRange(0, 12))
                )
            }.doFinal(combined.copyOfRange(12, combined.size)).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            CommunityLog.errorWithException("LocalEncryptor", "DecryptString error: ${e.message}", e)
            ""
        }
    }
}
