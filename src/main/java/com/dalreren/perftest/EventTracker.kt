package com.dalreren.perftest

/**
 * [Analytics] under the name the profile screens log events by.
 */
typealias EventTracker = Analytics
