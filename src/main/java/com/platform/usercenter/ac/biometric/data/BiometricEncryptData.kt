/*
 * Holds ciphertext with the IV it was produced with, as returned by BiometricObserver.encryptData;
 * the IV is what create needs to decrypt.
 */
package com.platform.usercenter.ac.biometric.data

data class BiometricEncryptData(val encryptData: String, val initializationVector: ByteArray) {
    // the IV is compared and hashed by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BiometricEncryptData

        if (encryptData != other.encryptData) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false

        return true
    }

    override fun hashCode(): Int {
        // 31 times the string hash plus the IV content hash, matching equals.
        return encryptData.hashCode() * 31 + initializationVector.contentHashCode()
    }
}
