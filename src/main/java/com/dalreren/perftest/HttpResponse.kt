package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The envelope every community API answers with: a status [code] (200 is success), the server's
 * [message] and the payload [data].
 *
 * Callers read the fields either as properties or in the call form of retrofit's Response
 * (`code()`, `message()`, `body()`); [msg] and [body] are the same values under the other names.
 */
class HttpResponse<T>(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName(value = "msg", alternate = ["message"])
    val message: String? = null,
    @SerializedName("data")
    val data: T? = null
) {
    val msg: String? get() = message
    val body: T? get() = data

    fun code(): Int = code
    fun message(): String? = message
    fun body(): T? = data
    fun data(): T? = data
}

/**
 * The name some repositories give [HttpResponse].
 */
typealias CommonResponseWrapper<T> = HttpResponse<T>
