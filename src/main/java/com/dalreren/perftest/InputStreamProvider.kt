package com.dalreren.perftest

import java.io.InputStream

/**
 * [InputStream]数据源
 */
class InputStreamProvider(
    private val stream: InputStream
) : StreamDataSource() {
    override fun openInputStream(): InputStream? {
        // Every call returns the same wrapped stream instead of opening a new one.
        return stream
    }
}
