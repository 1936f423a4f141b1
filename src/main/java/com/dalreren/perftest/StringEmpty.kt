package com.dalreren.perftest

/**
 * The empty string, as `String.empty()`.
 */
fun String.Companion.empty(): String = ""
