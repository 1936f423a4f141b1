package com.dalreren.perftest

import com.oplus.community.common.net.error.SpecialErrorInfo

/**
 * Null, empty or unparseable input all yield null; no parse exception escapes.
 */
internal fun parseSpecialError(error: String?): SpecialErrorInfo? {
    if (error.isNullOrEmpty()) return null
    return try {
        JsonParser.fromJson(error, SpecialErrorInfo::class.java)
    } catch (_: Exception) {
        null
    }
}

fun throwServerError(code: Int, errMsg: String?): Nothing {
    Logger.logError("ResponseConverter", "Request error, code: $code message: $errMsg")
    // A null message becomes "Server error", so ApiException always gets text. A 401 to a
    // signed-in user is the ApiError the account handling takes (its session expired).
    if (code == ApiError.CODE_UNAUTHORIZED && AppComponent.instance.isLoggedIn()) throw ApiError(errMsg ?: "Server error")
    throw ApiException(
        code = code,
        msg = errMsg ?: "Server error"
    )
}

/**
 * The other call forms of [throwServerError].
 */
@JvmName("throwServerErrorOf")
fun Int.throwServerError(errMsg: String?): Nothing = throwServerError(this, errMsg)

fun throwApiError(code: Int, errMsg: String?): Nothing = throwServerError(code, errMsg)

fun throwResponseError(code: Int, errMsg: String?): Nothing = throwServerError(code, errMsg)

fun reportHttpError(code: Int, errMsg: String?): Nothing = throwServerError(code, errMsg)

/**
 * Runs [block] when the server answered with success, else throws as [throwServerError].
 */
inline fun <T, R> HttpResponse<T>.bizSuccess(block: () -> R): R {
    if (code != 200) throwServerError(code, message)
    return block()
}

object ResponseConverter {
    fun throwServerError(code: Int, errMsg: String?): Nothing = com.dalreren.perftest.throwServerError(code, errMsg)

    fun checkStatusCode(code: Int, errMsg: String?): Nothing = com.dalreren.perftest.throwServerError(code, errMsg)

    /**
     * Throws as [throwServerError] unless [response] is a success.
     */
    fun checkSuccess(response: HttpResponse<*>) {
        if (response.code != 200) com.dalreren.perftest.throwServerError(response.code, response.message)
    }
}
