package com.dalreren.perftest

/**
 * Stand-in for the vendor web kit's result of a host hook (usercenter uws): data, or why there is
 * none.
 */
class ResultData<T> private constructor(val data: T?, val message: String?) {
    companion object {
        @JvmStatic
        fun <T> success(data: T): ResultData<T> = ResultData(data, null)

        @JvmStatic
        fun <T> failure(message: String?): ResultData<T> = ResultData(null, message)
    }
}
