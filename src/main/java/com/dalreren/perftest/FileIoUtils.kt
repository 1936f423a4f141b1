package com.dalreren.perftest

/**
 * The name several callers give [FileIOUtils].
 */
typealias FileIoUtils = FileIOUtils
