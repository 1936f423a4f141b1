package com.dalreren.perftest

/**
 * Creates the default implementation of [Strategy].
 */
@Suppress("FunctionName")
public fun Strategy.Companion.Default(): Strategy = DefaultStrategy()
