package com.dalreren.perftest

/**
 * A list of index intervals.
 */
internal class IntervalList {
    /**
     * Starts with room for 16 intervals and holds none.
     */
    private val intervals = IntervalBuffer<Interval>(arrayOfNulls(16), 0)

    /**
     * Adds an interval [start, end] to this data structure.
     *
     * @return The added interval.
     */
    fun add(start: Int, end: Int): Interval {
        val interval = Interval(start, end)
        intervals.add(interval)
        return interval
    }

    /**
     * Returns the maximum value of end from all the intervals.
     */
    fun getMaxEnd(): Int {
        // Check isNotEmpty() before calling. The scan starts from the last interval and then
        // compares every entry.
        var maxEnd = intervals.last().end
        for (i in 0 until intervals.size()) {
            val interval = intervals[i]
            if (interval.end > maxEnd) maxEnd = interval.end
        }
        return maxEnd
    }

    /**
     * Returns the minimum value of start from all the intervals.
     */
    fun getMinStart(): Int {
        val minStart = fun(): Int {
            // This is seeded from the last interval in the same way as getMaxEnd.
            var minStart = intervals.last().start
            for (i in 0 until intervals.size()) {
                val interval = intervals[i]
                if (interval.start < minStart) minStart = interval.start
            }
            return minStart
        }()
        if (minStart < 0)
            fail("negative minIndex")
        return minStart
    }

    fun isNotEmpty(): Boolean = intervals.size() != 0

    fun remove(interval: Interval) {
        intervals.remove(interval)
    }

    data class Interval(val start: Int, val end: Int) {
        /**
         * Interval(3, 3) is a valid single index, while Interval(4, 2) or Interval(-1, 0) fails.
         */
        init {
            if (start < 0) {
                fail("negative start index")
            }
            if (end < start) {
                fail("end index greater than start")
            }
        }
    }
}
