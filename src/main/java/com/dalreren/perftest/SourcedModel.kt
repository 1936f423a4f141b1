package com.dalreren.perftest

/**
 * Modal which provides a source for content.
 */
interface SourcedModel : CancellableTask {
    /**
     * Returns the sink to write content to.
     */
    val output: BufferedByteSink

    /**
     * Returns the source of the content.
     */
    val source: BufferedByteSource
}
