/*
 * Encrypts and decrypts strings with an AES-GCM key held in the Android keystore, stored as Base64
 * of the IV followed by the ciphertext. One lazily built instance is shared, and each call looks
 * up the key by a package-name alias, creating it on first use. Creating the key also re-saves two
 * account tokens through SettingsStore. Both public methods log any exception and return an empty
 * string.
 */
package com.dalreren.perftest

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class KeystoreEncryptor private constructor() {
    companion object {
        /**
         * Synchronized lazy initialization gives concurrent first callers the same instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KeystoreEncryptor()
        }

        val instance: KeystoreEncryptor
            get() = instanceLazy.value
    }

    private fun createCipher(): Cipher {
        return Cipher.getInstance("AES/GCM/NoPadding")
    }

    /**
     * Locking on the instance stops two threads from each finding no key and generating one, and
     * the migration runs inside the same lock.
     */
    private fun getOrCreateKey(context: Context): SecretKey = synchronized(this) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val keyAlias = "${context.packageName}_key"
        val existingKey = keyStore.getKey(keyAlias, null) as? SecretKey
        // Migration runs only when a new key is generated, not when the alias already exists.
        existingKey ?: createKeyStoreKey(keyAlias).also {
            migrateLegacyData(context)
        }
    }

    private fun createKeyStoreKey(keyAlias: String): SecretKey {
        val builder = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setKeySize(256)
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            setUserAuthenticationRequired(false)
            // With randomized encryption the keystore picks the IV, so encryptString reads it back
            // from the cipher.
            setRandomizedEncryptionRequired(true)
        }

        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            .apply { init(builder.build()) }
            .generateKey()
    }

    private fun migrateLegacyData(context: Context) {
        CommunityLog.info("EncryptUtilNew", "Migrating old encrypted data.")
        SettingsStore.putEncryptedStringSync(
            context,
            "account_token",
            SettingsStore.getDecryptedStringNoContext("account_token", "")
        )
        SettingsStore.putEncryptedStringSync(
            context,
            "account_old_token",
            SettingsStore.getDecryptedStringNoContext("account_old_token", "")
        )
    }

    fun decryptString(context: Context, text: String): String {
        // Empty input returns an empty string without touching the keystore.
        if (text.isEmpty()) return ""
        return try {
            val combined = Base64.decode(text, Base64.DEFAULT)
            createCipher().apply {
                // The first 12 bytes hold the GCM IV
                val iv = combined.copyOfRange(0, 12)
                // 128-bit tag; the bytes after the IV are ciphertext plus tag, and doFinal throws
                // if the tag does not match.
                init(Cipher.DECRYPT_MODE, getOrCreateKey(context), GCMParameterSpec(128, iv))
            }.doFinal(combined.copyOfRange(12, combined.size))
                .toString(charset("UTF-8"))
        } catch (e: Exception) {
            CommunityLog.errorWithException("EncryptUtilNew", "DecryptString error: ${e.message}", e)
            ""
        }
    }

    fun encryptString(context: Context, text: String): String {
        // Blank input, including whitespace only, encrypts to an empty string, which decryptString
        // maps back to empty.
        if (text.isBlank()) return ""
        return try {
            val cipher = createCipher().apply {
                init(Cipher.ENCRYPT_MODE, getOrCreateKey(context))
            }
            val encryptedData = cipher.doFinal(text.toByteArray(charset("UTF-8")))
            val iv = cipher.iv
            // IV bytes come first, then the ciphertext, matching the 12-byte split in
            // decryptString.
            val combined = ByteArray(iv.size + encryptedData.size).apply {
                System.arraycopy(iv, 0, this, 0, iv.size)
                System.arraycopy(encryptedData, 0, this, iv.size, encryptedData.size)
            }
            Base64.encodeToString(combined, Base64.DEFAULT)
        } catch (e: Exception) {
            CommunityLog.errorWithException("EncryptUtilNew", "EncryptString error: ${e.message}", e)
            ""
        }
    }
}
