package com.dalreren.perftest

import java.util.Calendar

/**
 * Groups the points history by month.
 */
object HistoryGrouping {

    /**
     * Whether times [first] and [second] (milliseconds) fall in the same month.
     */
    fun isSameGroup(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
    }
}
