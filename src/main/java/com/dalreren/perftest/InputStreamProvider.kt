/*
 * Adapts an already-open InputStream to the animation library's StreamLoader by returning that
 * same stream on every request.
 */
package com.dalreren.perftest

import com.github.penfeizhou.animation.loader.StreamLoader
import java.io.InputStream

/**
 * [InputStream]数据源
 */
class InputStreamProvider(
    private val stream: InputStream
) : StreamLoader() {
    override fun getInputStream(): InputStream? {
        return stream
    }
}
