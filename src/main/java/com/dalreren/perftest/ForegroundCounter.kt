package com.dalreren.perftest

/**
 * How many activities are started; shared by the trackers [ActivityTracker.registerCallbacks] makes.
 */
class ForegroundCounter {
    var count: Int = 0
}
