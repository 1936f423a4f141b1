/*
 * Reads header lines from a byte source until an empty line, drawing every line from one shared
 * length budget.
 */
package com.dalreren.perftest

class HeadersReader(
  private val source: ByteSource,
) {
  private var headerLimit = HEADER_LIMIT.toLong()

  fun readHeaders(): HeaderList {
    val result = HeaderList.Builder()
    while (true) {
      val line = readLine()
      if (line.isEmpty()) break
      result.addLine(line)
    }
    return result.build()
  }

  fun readLine(): String {
    val line = source.readLineStrict(headerLimit)
    // The budget starts at 262,144 and shrinks by each line's length, so each later line gets a
    // smaller limit. It is never reset for this instance.
    headerLimit -= line.length.toLong()
    return line
  }

  companion object {
    private const val HEADER_LIMIT = 256 * 1024
  }
}
