package com.dalreren.perftest

import android.util.Patterns
import java.util.regex.Pattern

/**
 * The form of a web address a notification image may be loaded from.
 */
object UrlPatterns {
    val pattern: Pattern = Patterns.WEB_URL
}
