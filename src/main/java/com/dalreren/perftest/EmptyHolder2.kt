/*
 * Declares an internal class with no members, state or behavior.
 */
package com.dalreren.perftest

internal class EmptyHolder2
