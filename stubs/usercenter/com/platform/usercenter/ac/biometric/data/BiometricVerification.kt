package com.platform.usercenter.ac.biometric.data

/**
 * Part of the stand-in for the vendor biometric kit (a device service): the outcome of one
 * biometric prompt.
 */
open class BiometricVerification
