package com.dalreren.perftest

/**
 * The name the medal repository gives the app's [Logger].
 */
typealias CallLogger = Logger
