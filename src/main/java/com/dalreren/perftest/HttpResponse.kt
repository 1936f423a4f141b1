package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The envelope every community API answers with: a status [code] (200 is success), the server's
 * [message] and the payload [data].
 *
 * Callers read the fields either as properties or in the call form of retrofit's Response
 * (`code()`, `message()`, `body()`); [msg] and [body] are the same values under the other names.
 * Like retrofit's `Response.body()`, [body] is typed without null: it is null when the server
 * sent no data, and a caller that needs it checks before use.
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

    @Suppress("UNCHECKED_CAST")
    val body: T get() = data as T

    fun code(): Int = code
    fun statusCode(): Int = code
    fun message(): String? = message
    fun body(): T = body
    fun data(): T = body
}

/**
 * The name some repositories give [HttpResponse].
 */
typealias CommonResponseWrapper<T> = HttpResponse<T>
