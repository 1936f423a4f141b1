package com.dalreren.perftest

import java.util.Locale

/**
 * The [DateFormats] of [local].
 */
internal class LocaleDateFormats(local: Locale) : TimeLabelFormatter(local)
