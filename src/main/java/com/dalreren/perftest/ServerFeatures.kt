package com.dalreren.perftest

/**
 * The legal and account pages of an environment.
 */
data class ServerFeatures(
    val privacyPolicyUrl: String,
    val userAgreementUrl: String,
    val privacyStatementUrl: String,
    val termsUrl: String,
    val accountUrl: String
)
