/*
 * Holds a group's matched text with its range; equality compares both.
 */
package com.dalreren.perftest

data class MatchGroup(val value: String, val range: MatchRange)
