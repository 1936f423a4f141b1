/*
 * Defines an internal IOException subtype that carries no message or cause.
 */
package com.dalreren.perftest

import java.io.IOException

internal class StreamReadException : IOException()
