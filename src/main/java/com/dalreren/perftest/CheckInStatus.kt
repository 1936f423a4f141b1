package com.dalreren.perftest

import android.content.Context
import com.oplus.community.resources.R
import com.oplus.reward.entity.RecordSetDTO

/**
 * What the check-in dialog shows after a check-in.
 *
 * @property days How many days in a row the user has checked in, today included.
 * @property isCheckedIn Whether the user had already checked in today before this check-in.
 * @property points The points this check-in gave (0 when the user had already checked in).
 * @property records The check-ins of this week, Monday first.
 * @property url The member center page, when the server names one.
 */
data class CheckInStatus(
    val days: Int,
    val isCheckedIn: Boolean,
    val points: Int,
    val records: List<RecordSetDTO.Record>,
    val url: String? = null,
)

/**
 * The tip tells the points a check-in just gave.
 */
fun CheckInStatus.shouldShowTips(): Boolean = !isCheckedIn && points > 0

fun CheckInStatus.getTipsText(context: Context): CharSequence =
    context.resources.getQuantityString(R.plurals.nova_community_task_points_award_value, points, "+$points")

fun CheckInStatus.shouldShowMemberCenter(): Boolean = !url.isNullOrEmpty()
