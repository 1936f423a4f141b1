package com.dalreren.perftest

import java.io.IOException

/**
 * The outcome of a request as repositories hand it to view models: [Success] with its data,
 * [Error] with the exception (callers also name it [Failure]), or one of the states without data
 * ([Loading] while the request runs, [Idle] when nothing was asked, [Empty] when there is nothing
 * to show).
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    open class Error(val exception: Exception) : Result<Nothing>() {
        /** `Result.Error` alone: the request was not sent because the device is offline. */
        companion object : Error(IOException("No network connection"))

        override fun toString(): String = "Error(exception=$exception)"

        /** The same as [exception]. */
        val error: Exception get() = exception
    }
    typealias Failure = Error
    data object Loading : Result<Nothing>()
    data object Idle : Result<Nothing>()
    data object Empty : Result<Nothing>()

    fun isSuccess(): Boolean = this is Success

    companion object
}

/**
 * The data of a [Result.Success], else null.
 */
val <T> Result<T>.dataOrNull: T? get() = (this as? Result.Success)?.data

/** The data of a success; a failure throws its exception. */
fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> data
    is Result.Error -> throw exception
    else -> throw NoSuchElementException("Not success.")
}

/**
 * The name the report list gives a success's [Result.Success.data].
 */
val <T> Result.Success<T>.value: T get() = data

/**
 * The name the search home gives [dataOrNull].
 */
fun <T> Result<T>.successOrNull(): T? = dataOrNull

/**
 * A success with its data transformed by [transform]; any other result as it is.
 */
inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Error -> this
    Result.Loading -> Result.Loading
    Result.Idle -> Result.Idle
    Result.Empty -> Result.Empty
}

/**
 * This exception as a failed result.
 */
fun Exception.asFailure(): Result.Failure = Result.Failure(this)
