/*
 * Chooses how progress is shown: styled, debug, or hidden.
 */
package com.dalreren.perftest

enum class ProgressStyle {
    PRETTY,//美丽的
    DEBUG,
    NONE
}
