package com.platform.usercenter.ac.biometric.data

/**
 * Part of the stand-in for the vendor biometric kit: a passed prompt and how the user passed it.
 */
data class BiometricVerificationSuccess(val authenticationType: Int) : BiometricVerification()
