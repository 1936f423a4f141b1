package com.dalreren.perftest

import java.nio.charset.Charset

/**
 * Returns the charset of this media type, or UTF-8 if there is none.
 */
internal fun MediaType?.charsetOrDefault(): Charset = this?.charset() ?: Charsets.UTF_8

/**
 * Returns the resolved charset and the content type to write. When the media type gives no
 * charset, UTF-8 is used and appended to the content type.
 */
internal fun MediaType?.resolveCharset(): Pair<Charset, MediaType?> {
    if (this == null) {
        // No media type means no content type to write, but text is still encoded as UTF-8.
        return Pair(Charsets.UTF_8, null)
    }
    val charset = charset()
    if (charset == null) {
        // For example, "text/plain" becomes "text/plain; charset=utf-8".
        return Pair(Charsets.UTF_8, MediaType.parse("$this; charset=utf-8"))
    } else {
        return Pair(charset, this)
    }
}


/**
 * Filters the socket's enabled cipher suites by this spec's cipher suites, if the spec lists any.
 */
@Suppress("FoldInitializerAndIfToElvis")
internal fun ConnectionSpec.filterCipherSuites(socketEnabledCipherSuites: Array<String>): Array<String> {
    val specCipherSuites = this.cipherSuiteNames()
    // A spec that lists no cipher suites leaves the socket's enabled suites unchanged.
    if (specCipherSuites != null) {
        return ArrayUtils.intersect(specCipherSuites, socketEnabledCipherSuites, CipherSuite.ORDER_BY_NAME)
    }
    return socketEnabledCipherSuites
}
