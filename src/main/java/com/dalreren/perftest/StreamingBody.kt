package com.dalreren.perftest

/**
 * The body of a file download, read as a stream.
 */
typealias StreamingBody = okhttp3.ResponseBody

/**
 * The other names downloads give [StreamingBody].
 */
typealias FileResponse = okhttp3.ResponseBody
typealias DownloadBody = okhttp3.ResponseBody

/**
 * The body of a cached web page.
 */
typealias PageBody = okhttp3.ResponseBody
