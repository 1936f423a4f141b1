package com.dalreren.perftest

/**
 * @param message 检查失败时抛出异常的信息.
 * @throws IllegalArgumentException
 */
fun failIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

/**
 * 检查失败时抛出一个异常.
 *
 * @param message 检查失败时抛出异常的信息.
 * @throws IllegalStateException
 */
fun failIllegalState(message: String): Nothing = throw IllegalStateException(message)
