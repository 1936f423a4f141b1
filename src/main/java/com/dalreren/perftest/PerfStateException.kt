/*
 * An IllegalStateException subtype that carries only a message.
 */
package com.dalreren.perftest

class PerfStateException(message: String) : IllegalStateException(message)
