package com.dalreren.perftest

/**
 * The name some view holders give [BR].
 */
typealias BR2 = BR
