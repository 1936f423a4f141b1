/*
 * Input side of a WebSocket connection, built over a buffered source as client or server, with
 * deflate settings and a frame callback. Its buffers and masking state are fixed at construction.
 */
package com.dalreren.perftest

import java.io.Closeable
import okhttp3.internal.closeQuietly
import okio.Buffer
import okio.BufferedSource

internal class WebSocketReader(
  private val isClient: Boolean,
  private val source: BufferedSource,
  private val frameCallback: FrameCallback,
  private val perMessageDeflate: Boolean,
  private val noContextTakeover: Boolean,
) : Closeable {
  private var h: nc9? = null
  private val f = Buffer()
  private val g = Buffer()
  /**
   * Only server readers get a 4-byte mask key, since WebSocket clients mask the frames they send.
   */
  private val maskKey: ByteArray? = if (isClient) null else ByteArray(4)
  private val j: Buffer.UnsafeCursor? = if (!isClient) Buffer.UnsafeCursor() else null

  /**
   * Closes the source only.
   */
  override fun close() {
    source.closeQuietly()
  }

  interface FrameCallback
}
