package com.dalreren.perftest

/**
 * Runs one request of a repository and turns its answer into a [Result], on the repositories'
 * common error path (see [toFailureException]).
 */
object CallServer {

    /**
     * With [checkCode], an answer whose code is not 200 fails as a server error.
     */
    suspend fun <T> call(checkCode: Boolean, block: suspend () -> HttpResponse<T>): Result<T> = Result.safeApiCall {
        val response = block()
        if (checkCode && response.code != 200) throwServerError(response.code, response.message)
        response.body
    }
}
