package com.dalreren.perftest

import androidx.compose.runtime.Composable

/**
 * Shows [rs] as [ContentWithState] does, where a result [isLoading] tells still loading (the
 * loading indicator stays) instead of empty.
 */
@Composable
fun <T> ResultStateContent(
    rs: Result<T>?,
    isLoading: (Result<T>) -> Boolean,
    onRetry: (() -> Unit)? = null,
    content: @Composable (T) -> Unit,
) {
    ContentWithState(
        resource = rs,
        isEmpty = isLoading,
        onRetry = onRetry,
        emptyContent = { DefaultLoadingContent() },
        content = content,
    )
}

/**
 * The call form the medal details page gives [Result.Success.data].
 */
fun <T> Result.Success<T>.data(): T = data
