package com.dalreren.perftest

/**
 * The legal and account pages of an environment.
 */
data class ServerFeatures(
    val privacyPolicyUrl: String,
    val userAgreementUrl: String,
    val privacyStatementUrl: String,
    val termsUrl: String,
    val accountUrl: String,
    val dataSharingUrl: String,
    val permissionUrl: String
) {
    /** The settings page's names for [privacyPolicyUrl] and [privacyStatementUrl]. */
    val privacyUrl: String get() = privacyPolicyUrl

    val simplePrivacyUrl: String get() = privacyStatementUrl

    /** The about page's forms. */
    fun termsUrl(): String = termsUrl

    fun permissionUrl(): String = permissionUrl

    fun userAgreementUrl(): String = userAgreementUrl
}
