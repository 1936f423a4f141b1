/*
 * Resolves a file to its canonical absolute path and hands that string to fromPath.
 */
package com.dalreren.perftest

import java.io.File

fun fromFile(file: File): CoroutineTaskGate {
    return fromPath(file.canonicalFile.absolutePath)
}
