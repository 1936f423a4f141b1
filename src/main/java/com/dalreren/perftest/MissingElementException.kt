/*
 * A NoSuchElementException subtype, so code catching NoSuchElementException also catches it.
 */
package com.dalreren.perftest

import java.util.NoSuchElementException

class MissingElementException(
    message: String
) : NoSuchElementException(message)
