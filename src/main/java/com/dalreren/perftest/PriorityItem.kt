/*
 * Marks a CloneableValue that also exposes an integer priority.
 */
package com.dalreren.perftest

interface PriorityItem : CloneableValue {
    val priority: Int
}
