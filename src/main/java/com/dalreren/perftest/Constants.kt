package com.dalreren.perftest

/**
 * The name much of the app gives [NetworkEnvironment]: the environment type (`App.config`) and its
 * helper (`Constants.HELPER`).
 */
typealias Constants = NetworkEnvironment
