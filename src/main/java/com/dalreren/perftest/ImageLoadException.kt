/*
 * An IOException for image loading, with an optional cause, constructible only inside this module.
 */
package com.dalreren.perftest

import java.io.IOException

class ImageLoadException internal constructor(message: String, cause: Throwable? = null) :
    IOException(message, cause)
