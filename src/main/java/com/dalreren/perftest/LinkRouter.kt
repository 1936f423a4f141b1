package com.dalreren.perftest

/**
 * The names screens give the app's link opener [LinkNavigator].
 */
typealias LinkRouter = LinkNavigator

typealias UrlRouter = LinkNavigator
