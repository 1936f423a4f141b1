package com.dalreren.perftest

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA for the chat key exchange: the server's public key, and encryption under it.
 */
object RsaUtil {

    /**
     * The public key in [encoded] (Base64 of its X.509 form). Throws when [encoded] holds no key.
     */
    fun getPublicKey(encoded: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(encoded, Base64.DEFAULT)))

    /**
     * [data] encrypted under [publicKey] (RSA, PKCS#1 padding); null when encryption fails.
     */
    fun encrypt(data: ByteArray, publicKey: PublicKey): ByteArray? =
        try {
            Cipher.getInstance("RSA/ECB/PKCS1Padding").run {
                init(Cipher.ENCRYPT_MODE, publicKey)
                doFinal(data)
            }
        } catch (e: Exception) {
            CommunityLog.d("RsaUtil", "encrypt error: ${e.message}", e)
            null
        }
}
