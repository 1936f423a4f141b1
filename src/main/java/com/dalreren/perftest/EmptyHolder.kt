/*
 * Declares an internal singleton object with no members.
 */
package com.dalreren.perftest

internal object EmptyHolder
