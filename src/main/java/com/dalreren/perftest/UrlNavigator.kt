package com.dalreren.perftest

/**
 * Opens a link inside the app or in a browser.
 */
typealias UrlNavigator = LinkNavigator
