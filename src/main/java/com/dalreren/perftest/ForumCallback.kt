package com.dalreren.perftest

import retrofit2.Call
import retrofit2.Response

/**
 * Receives the outcome of a [ForumCall]: [onSuccess], or [onError] then [onFailure] with the
 * failure as a [CodedException]; [onFinish] always comes last.
 */
interface ForumCallback<T> {
    fun onSuccess(response: Response<T>)
    fun onError(response: Response<T>?, e: CodedException) {}
    fun onFailure(call: Call<T>, response: Response<T>?, e: CodedException) {}
    fun onFinish() {}
}
