/*
 * Wraps files, streams and sockets into the program's sink and source types. fileSink truncates
 * unless append is set, and fileSource uses the shared default timeout where the stream helpers
 * create a fresh one.
 */
package com.dalreren.perftest

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

fun File.fileSink(append: Boolean = false): StreamSink = FileOutputStream(this, append).outputStreamSink()

fun OutputStream.outputStreamSink(): StreamSink = OutputStreamSink(this, StreamTimeout())

@Throws(IOException::class)
fun Socket.socketSink(): CancellableTask = SocketSink(this)

fun File.fileSource(): StreamSource = InputStreamSource(FileInputStream(this), StreamTimeout.DEFAULT)

fun InputStream.inputStreamSource(): StreamSource = InputStreamSource(this, StreamTimeout())
