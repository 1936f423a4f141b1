package com.dalreren.perftest

import android.content.Context

/**
 * The time labels of a locale: relative ("5 min ago"), with or without year and hours.
 */
interface DateFormats {

    /**
     * The label of [time] relative to now.
     */
    fun formatSmart(context: Context, time: Long): CharSequence =
        formatRelativeTime(context, time, System.currentTimeMillis())

    fun formatRelativeTime(context: Context, time: Long, now: Long): CharSequence
    fun formatDateTime(context: Context, time: Long): CharSequence
    fun formatDate(time: Long): CharSequence
    fun formatRelativeDate(time: Long, now: Long): CharSequence

    /**
     * The call form the chat rows use: [formatRelativeDate].
     */
    fun format(time: Long, now: Long): CharSequence = formatRelativeDate(time, now)
    fun formatMonthDay(time: Long): CharSequence
    fun formatTimeWithSeconds(time: Long): CharSequence
    fun formatMonthYear(time: Long): CharSequence
    fun formatDateTimeNow(context: Context, time: Long): CharSequence
}
