package com.dalreren.perftest

/**
 * 带错误码的异常
 */
abstract class CodedException(
    val code: Int,
    message: String?,
) : Exception(message)
