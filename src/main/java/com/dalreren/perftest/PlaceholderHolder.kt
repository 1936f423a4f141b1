/*
 * Declares an empty singleton object with no state or behavior.
 */
package com.dalreren.perftest

object PlaceholderHolder
