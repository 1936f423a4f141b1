package com.dalreren.perftest

import okio.ByteString.Companion.encode
import java.nio.charset.Charset

object BasicAuth {
    /**
     * Generates a basic authentication header value with [username], [password]
     * and [charset].
     *
     * @param username The username to use in the header
     * @param password The password to use in the header
     * @param charset The character set to use for encoding the credentials
     * @return String value to be used as the value for the 'Authorization' header
     */
    @JvmStatic
    fun basicAuthHeader(username: String, password: String, charset: Charset): String {
        // The first colon separates the two parts, so a username containing a colon cannot be
        // split back correctly.
        val credentials = "$username:$password"
        // The charset decides the bytes produced for non-ASCII credentials.
        val authValue = credentials.encode(charset).base64()
        return "Basic $authValue"
    }
}
