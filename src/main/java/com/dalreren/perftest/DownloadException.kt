package com.dalreren.perftest

/**
 * A download that failed: [code] is the HTTP status (0 when there was no response).
 */
class DownloadException(val code: Int = 0, message: String? = null) : Exception(message)
