package com.platform.usercenter.sdk.verifysystembasic.biometric

/**
 * Part of the stand-in for the vendor verify SDK's biometric checks (a device service).
 */
enum class BiometricResult {
    SUPPORTED, UNSUPPORTED, NOT_ENROLLED, CHANGED, UNCHANGED
}
