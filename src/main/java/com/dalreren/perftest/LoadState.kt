package com.dalreren.perftest

/**
 * The full-screen state of a list: its content, or loading, empty, failed or offline in its place.
 */
enum class LoadState {
    NORMAL,
    LOADING,
    EMPTY,
    FAILED,
    NO_NETWORK,
}
