/*
 * Prompt settings, where an allowedAuthenticators of -1 means unset and lets BiometricObserver
 * choose BIOMETRIC_STRONG.
 */
package com.platform.usercenter.ac.biometric.data

data class PromptInfo(
    val title: String,
    val subtitle: String? = null,
    val description: String? = null,
    val negativeButtonText: String? = null,
    val confirmationRequired: Boolean = false,
    val allowedAuthenticators: Int = -1
)
