/*
 * Turns epoch-millisecond timestamps into display labels using ICU formats built once for the
 * given locale. formatRelativeTime picks the most specific label that fits: "now" under a minute,
 * minutes-ago under an hour, then today plus a clock time on the same calendar day. Anything else
 * gets an absolute date-time whose year appears only when it differs from now's. The 12- or
 * 24-hour variant is chosen on each call from the device setting read through AppComponent's
 * context.
 */
package com.dalreren.perftest

import android.content.Context
import android.icu.text.DateFormat
import android.icu.text.RelativeDateTimeFormatter
import android.icu.util.Calendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone
import com.oplus.community.resources.R
import java.time.Month
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

internal abstract class TimeLabelFormatter(private val local: Locale) : DateFormats {
    /**
     * Skeletons let ICU pick the locale's own field order. Lowercase h gives the 12-hour clock,
     * uppercase H the 24-hour clock, and y adds the year.
     */
    private val dateTimeWithYearFormat12 = DateFormat.getInstanceForSkeleton("MMMdyhmm", local)
    private val dateTimeWithYearFormat24 = DateFormat.getInstanceForSkeleton("MMMdyHmm", local)
    private val dateTimeFormat12 = DateFormat.getInstanceForSkeleton("MMMdhmm", local)
    private val dateTimeFormat24 = DateFormat.getInstanceForSkeleton("MMMdHmm", local)
    /**
     * These three are built without the local argument, so they follow the default locale.
     */
    private val dateWithYearFormat = DateFormat.getPatternInstance("yMMMd")
    private val dateFormat = DateFormat.getPatternInstance("MMMd")
    private val monthYearFormat = DateFormat.getPatternInstance("yMMM")
    private val dateTimeWithSecondsFormat12 = DateFormat.getInstanceForSkeleton("MMMdyhmms", local)
    private val dateTimeWithSecondsFormat24 = DateFormat.getInstanceForSkeleton("MMMdyHmms", local)
    private val hourMinuteFormat12 = DateFormat.getInstanceForSkeleton("hm", local)
    private val hourMinuteFormat24 = DateFormat.getInstanceForSkeleton("Hm", local)
    private val relativeFormatter: RelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(local)

    override fun formatSmart(context: Context, time: Long): CharSequence {
        return super.formatSmart(context, time)
    }

    override fun formatRelativeTime(context: Context, time: Long, now: Long): CharSequence {
        return when {
            // Only past or present times get relative labels, and a future time falls through to
            // the absolute format. For example, now - time = 45_000 ms gives the "now" string.
            time <= now && now - time < TimeUnit.SECONDS.toMillis(60)
            -> context.getString(R.string.nova_community_time_now)

            // A 30-minute gap lands here, while exactly 60 minutes moves on to the same-day check.
            time <= now && now - time < TimeUnit.MINUTES.toMillis(60)
            -> formatRelativeMinutes(time, now)

            // Reached for gaps of an hour or more that stay within now's calendar date in the
            // default time zone.
            time <= now && isSameDay(time, now)
            -> formatRelativeDay(time)

            else -> {
                formatAbsoluteDateTime(time, now)

            }

        }
    }

    override fun formatDateTime(context: Context, time: Long): CharSequence {
        val format = getDateFormat(true, true)
        return format.format(Date(time))
    }

    override fun formatDate(time: Long): CharSequence {
        return dateWithYearFormat.format(Date(time))
    }

    override fun formatRelativeDate(time: Long, now: Long): CharSequence {
        return when {
            // Unlike formatRelativeTime, this has no time <= now guard, so a later time on the
            // same day also gets the today label.
            isSameDay(time, now) -> formatRelativeDay(time)
            else -> formatAbsoluteDateTime(time, now)
        }
    }

    override fun formatMonthDay(time: Long): CharSequence {
        return dateFormat.format(Date(time))
    }

    override fun formatTimeWithSeconds(time: Long): CharSequence {
        // The device 12/24-hour setting is read on every call, so a change applies without
        // rebuilding the formatter.
        return if (AppComponent.instance.context
                .let { android.text.format.DateFormat.is24HourFormat(it) }) {
            dateTimeWithSecondsFormat24.format(Date(time))
        } else {
            dateTimeWithSecondsFormat12.format(Date(time))
        }
    }

    override fun formatMonthYear(time: Long): CharSequence {
        return when {
            // Within the current year only the full month name in local is shown. Other years use
            // the year-and-month pattern.
            isSameYear(time, System.currentTimeMillis())
            -> Month.of(Date(time).toLocalDate2().monthValue).getDisplayName(TextStyle.FULL, local)

            else -> monthYearFormat.format(Date(time))
        }
    }

    /**
     * 格式化日期，不包含时间信息
     */
    override fun formatDateTimeNow(context: Context, time: Long): CharSequence {
        // Passing false for showHours selects the date-only formats, so no clock time appears.
        return formatAbsoluteDateTime(time, System.currentTimeMillis(), false)
    }

    private fun formatAbsoluteDateTime(time: Long, now: Long, showHours: Boolean = true): String {
        val format = getDateFormat(!isSameYear(time, now), showHours)
        return format.format(Date(time))
    }

    private fun getDateFormat(showYear: Boolean, showHours: Boolean): DateFormat {
        return if (showHours) {
            if (AppComponent.instance.context
                    .let { android.text.format.DateFormat.is24HourFormat(it) }) {
                if (showYear) dateTimeWithYearFormat24 else dateTimeFormat24
            } else {
                if (showYear) dateTimeWithYearFormat12 else dateTimeFormat12
            }
        } else {
            if (showYear) dateWithYearFormat else dateFormat
        }
    }

    private fun formatRelativeDay(time: Long): String {
        // Joins the relative word for the current day with the clock time, for example today and
        // 3:05 PM, using the locale's combining pattern.
        val combined = relativeFormatter.combineDateAndTime(
            relativeFormatter.format(
                RelativeDateTimeFormatter.Direction.THIS,
                RelativeDateTimeFormatter.AbsoluteUnit.DAY
            ), AppComponent.instance.context
                .let { android.text.format.DateFormat.is24HourFormat(it) }.let {
                if (it) hourMinuteFormat24.format(
                    Date(
                        time
                    )
                ) else hourMinuteFormat12.format(Date(time))
            }
        )
        // If capitalizeFirst yields null or empty, the uncapitalized combined text is returned
        // instead.
        val capitalized = combined.capitalizeFirst()
        return if (!capitalized.isNullOrEmpty()) capitalized else combined
    }

    private fun formatRelativeMinutes(time: Long, now: Long): String {
        // Minutes are truncated, so a gap of 119 seconds reads as 1 minute.
        return relativeFormatter.format(
            TimeUnit.MILLISECONDS.toMinutes(abs(now - time)).toDouble(),
            RelativeDateTimeFormatter.Direction.LAST,
            RelativeDateTimeFormatter.RelativeUnit.MINUTES
        )
    }

    private fun String?.capitalizeFirst(): String? {
        return try {
            this?.let {
                // Strings of length 0 or 1 return null, so formatRelativeDay keeps its original
                // text.
                if (it.isNotEmpty() && it.length > 1) {
                    val first = it.subSequence(0, 1)
                    first.toString().uppercase(Locale.ROOT) + it.substring(1)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Any failure maps to null, and the caller then falls back to the uncapitalized text.
            CommunityLog.error("", "error")
            null
        }
    }

    protected fun newCalendar(timeZone: TimeZone, locale: Locale, timeInMillis: Long): Calendar {
        val calendar = GregorianCalendar(timeZone, locale)
        calendar.timeInMillis = timeInMillis
        return calendar
    }

    protected fun getDayDifference(time1: Long, time2: Long): Long {
        // Julian day numbers count whole calendar days. For example, 23:59 and 00:01 the next day
        // differ by 1 though only 2 minutes apart.
        val day1 =
            newCalendar(TimeZone.getDefault(), local, time1).get(Calendar.JULIAN_DAY)
        val day2 =
            newCalendar(TimeZone.getDefault(), local, time2).get(Calendar.JULIAN_DAY)
        return (day2 - day1).toLong()
    }

    protected fun isSameDay(oneMillis: Long, twoMillis: Long): Boolean {
        return getDayDifference(oneMillis, twoMillis) == 0L
    }

    protected fun isSameYear(oneMillis: Long, twoMillis: Long): Boolean {
        return getYearDifference(oneMillis, twoMillis) == 0L
    }

    protected fun getYearDifference(time1: Long, time2: Long): Long {
        // Compares calendar years, so 31 December and 1 January of the next year give 1.
        val year1 = newCalendar(TimeZone.getDefault(), local, time1).get(Calendar.YEAR)
        val year2 = newCalendar(TimeZone.getDefault(), local, time2).get(Calendar.YEAR)
        return (year2 - year1).toLong()
    }

    private companion object
}
