package com.dalreren.perftest

/**
     * Indicates the loading type.
     */
enum class LoadType { REFRESH, PREPEND, APPEND }
