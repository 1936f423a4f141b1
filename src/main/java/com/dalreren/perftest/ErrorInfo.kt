package com.dalreren.perftest

/**
 * A failure described only by the text to show, such as the localized network-failure message a
 * repository puts in place of an unresolved host.
 */
class ErrorInfo(val errorMessage: String?) : Exception(errorMessage)

/**
 * The names some repositories give [ErrorInfo].
 */
typealias NetworkUnavailableException = ErrorInfo
typealias NetworkException = ErrorInfo
