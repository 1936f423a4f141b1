package com.dalreren.perftest

/**
 * A request that failed outside the community server's answer, such as an upload the storage
 * refused ([code] is then the HTTP status) or that could not be read.
 */
class RequestError(code: Int = -1, message: String? = null, cause: Throwable? = null) : ApiException(code, message) {
    init {
        if (cause != null) initCause(cause)
    }
}
