/*
 * Adapts AsyncTimeout to a socket. A timeout surfaces as a SocketTimeoutException with the
 * original cause attached, and a fired timeout is handled by closing the socket.
 */
package com.dalreren.perftest

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class TimeoutSocket(private val socket: Socket) : AsyncTimeout() {

    override fun wrapTimeout(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply { cause?.let { initCause(it) } }
    }

    // Closes the socket once the timeout has fired.
    override fun  closeSocket() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: java.lang.AssertionError) {
            // Ignorable assertion errors are logged like other close failures; all other assertion
            // errors propagate.
            if (!e.isIgnorableAssertion()) throw e
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }

}
