/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.dalreren.perftest

object PlaceholderHolder2
