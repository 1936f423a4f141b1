package prompt

/**
 * Stand-in for the vendor biometric kit's prompt texts (a device service).
 */
class BiometricPromptConfig
