package com.dalreren.perftest

/**
 * A poll's duration row in the publisher's editor: for how many days the poll runs.
 *
 * @param days The chosen number of days.
 * @param endDays In how many days an existing poll ends (what the time panel opens with); the
 * chosen days for a new poll.
 */
class TimerContent(
    private var days: Int = DEFAULT_DAYS,
    private var endDays: Int = days,
) : ItemContent() {

    fun getDays(): Int = days

    /** Sets the chosen days; the panel then opens with them too. */
    fun setDays(days: Int) {
        this.days = days
        this.endDays = days
    }

    fun getEndDays(): Int = endDays

    override fun hasContent(): Boolean = true

    override fun toString(): String = "TimerContent(days=$days, endDays=$endDays)"

    companion object {
        /** A new poll runs for 7 days unless the user chooses otherwise. */
        const val DEFAULT_DAYS = 7

        /**
         * A duration row from saved [values]: the first is the chosen days, the second (if any)
         * the days left until the poll ends. No values give [DEFAULT_DAYS].
         */
        @JvmStatic
        fun create(values: List<Int>? = null): TimerContent {
            val days = values?.getOrNull(0) ?: DEFAULT_DAYS
            return TimerContent(days, values?.getOrNull(1) ?: days)
        }
    }
}
