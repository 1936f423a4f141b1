package com.dalreren.perftest

import com.oplus.community.resources.R
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [block] and wraps its value in [Result.Success]. A thrown exception takes the repositories'
 * common error path (see [toFailureException]).
 */
suspend fun <T> Result.Companion.safeApiCall(block: suspend () -> T): Result<T> {
    return try {
        Result.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Failure(e.toFailureException())
    }
}

suspend fun <T> Result.Companion.safeApiCall2(block: suspend () -> T): Result<T> = safeApiCall(block)

/**
 * The form the official group repository gives [Result.Companion.safeApiCall].
 */
suspend fun <T> suspendCallServer(block: suspend () -> T): Result<T> = Result.safeApiCall(block)

/**
 * Runs [block], which builds its own result; a thrown exception becomes a [Result.Failure] as in
 * [Result.Companion.safeApiCall].
 */
suspend fun <T> unifyCatching(block: suspend () -> Result<T>): Result<T> {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Failure(e.toFailureException())
    }
}

/**
 * The first step of the common error path: everything but an [ExpectedException] is logged, then
 * an [ApiError] and a [BusinessException] get their handlers.
 */
fun Exception.log() {
    logException(this)
    onBusinessFailure(this)
}

fun logException(e: Exception) {
    if (e !is ExpectedException) {
        Logger.logError("CallServer", null, e)
    }
}

fun onBusinessFailure(e: Exception) {
    if (e is ApiError) {
        e.handleError()
    }
    if (e is BusinessException) {
        e.handleUserDeactivatedError()
    }
}

/**
 * The exception a failed request ends in: after [log], an [UnknownHostException] becomes an
 * [ErrorInfo] with the localized connection-failure message.
 */
fun Exception.toFailureException(): Exception {
    log()
    return mapFailure().exception
}

/**
 * This exception as a failed result, an [UnknownHostException] replaced by an [ErrorInfo] with the
 * localized connection-failure message.
 */
fun Exception.mapFailure(): Result.Failure = Result.Failure(
    if (this is UnknownHostException) {
        ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
    } else {
        this
    }
)

/**
 * Signs the user out after the server refused the session: the session is cleared, the user is
 * told, then [onLogoutCompleted] runs.
 */
fun ApiError.processLogout(onLogoutCompleted: () -> Unit = {}) = logout(this, onLoggedOut = onLogoutCompleted)

/**
 * The other names of the [ApiError] and [BusinessException] handlers.
 */
fun parseError(e: ApiError) = e.handleError()

fun handleError(e: ApiError) = e.handleError()

fun onApiError(e: ApiError) = e.handleError()

fun parseUserDeactivatedError(e: BusinessException) = e.handleUserDeactivatedError()

fun handleUserDeactivatedError(e: BusinessException) = e.handleUserDeactivatedError()

fun onBusinessException(e: BusinessException) = e.handleUserDeactivatedError()

fun handleUserAuthException(e: ApiError) = e.handleError()

fun handleUserStatusException(e: BusinessException) = e.handleUserDeactivatedError()

fun AuthException.handleAuthException() = handleUserDeactivatedError()

/**
 * The call form of [Result.applyPagingResult].
 */
fun <T> applyPagingResult(result: Result<CommonListData<T>>, page: Int, pageSize: Int): Result<CommonListData<T>> =
    result.applyPagingResult(page, pageSize)
