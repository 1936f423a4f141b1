/*
 * unit is ten H characters, and doubleUnit is two units joined by a newline, 21 characters.
 */
package com.dalreren.perftest

val unit = "H".repeat(10)

val doubleUnit = "$unit\n$unit"
