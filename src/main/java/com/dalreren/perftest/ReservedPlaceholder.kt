/*
 * Declares an internal class with no members, visible only inside its module.
 */
package com.dalreren.perftest

internal class ReservedPlaceholder
