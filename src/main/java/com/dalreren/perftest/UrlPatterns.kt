package com.dalreren.perftest

import android.util.Patterns
import java.util.regex.Pattern

/**
 * The form of a web address (a notification image's, a link a web page shares).
 */
object UrlPatterns {
    val pattern: Pattern = Patterns.WEB_URL

    /** [pattern] as the in-app browser names it. */
    val urlPattern: Pattern get() = pattern
}
