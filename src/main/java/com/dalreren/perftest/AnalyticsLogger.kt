package com.dalreren.perftest

/**
 * Event logging, as the article screens and the rich-text toolbar name it.
 */
typealias AnalyticsLogger = Analytics
