/*
 * Holds the outcome of an authentication request: a result code, a message defaulting to empty,
 * and optional data with its iv.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

import androidx.annotation.Keep

@Keep
data class AuthenticateResult(var code: BiometricResult, var msg: String = "",
                              var data: String? = null,
                              /**
                               * data解密用的iv
                               */
                              var iv: String? = null)
