package com.dalreren.perftest

import com.oplus.community.common.net.error.SpecialErrorInfo

/**
 * A request the server answered with a status [code] other than success, carrying the server's
 * message [msg] and, for some codes, the [specialErrorInfo] the screen shows instead of a toast.
 *
 * It is the expected failure of a request: repositories do not log it, and screens show its
 * message.
 */
open class ApiException(
    val code: Int = -1,
    val msg: String? = null,
    val specialErrorInfo: SpecialErrorInfo? = null
) : Exception(msg) {

    constructor(message: String?) : this(msg = message)

    /**
     * The message screens show for this failure.
     */
    val messageF: String? get() = message
}

/**
 * The names repositories and screens give [ApiException].
 */
typealias ExpectedException = ApiException
typealias ServerException = ApiException
typealias RequestException = ApiException
typealias SilentException = ApiException
typealias WarningException = ApiException
typealias QuietException = ApiException
