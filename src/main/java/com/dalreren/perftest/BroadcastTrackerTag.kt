/*
 * Holds the log tag that TagFactory builds from a fixed prefix.
 */
package com.dalreren.perftest

internal val TAG: String = TagFactory.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
