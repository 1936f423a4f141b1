/*
 * Runs a block inside a named Tracer section, which opens and closes only when tracing is enabled.
 */
package com.dalreren.perftest

import androidx.work.Tracer

inline fun <T> Tracer.traceSection(label: String, block: () -> T): T {
    // Read once, so endSection in finally matches beginSection even if the block throws.
    val enabled= isEnabled()

    try {
        if(enabled){
            beginSection(label)
        }
        return block()
    }finally {
        if(enabled){
            endSection()
        }
    }
}
