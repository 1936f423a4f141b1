/*
 * Fixed tab labels, in the order Thread, Circle, User.
 */
package com.dalreren.perftest

object TabNames {
    val tabNames = arrayOf("Thread", "Circle", "User")
}
