package com.dalreren.perftest

/**
 * The server no longer accepts the signed-in session (status 401): the app signs the user out.
 */
class ApiError(message: String?) : ApiException(CODE_UNAUTHORIZED, message) {

    companion object {
        const val CODE_UNAUTHORIZED = 401
    }
}

/**
 * The name some repositories give [ApiError].
 */
typealias UserAuthException = ApiError
