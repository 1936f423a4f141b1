package com.dalreren.perftest

import com.oplus.reward.entity.RecordSetDTO

/**
 * The daily check-in on the server. Failures come back as [Result.Failure], never thrown.
 */
interface CheckInRepository {

    suspend fun checkIn(): Result<CheckInResult>

    /**
     * The check-ins of week [weekNum] (0 this week, -1 the week before).
     */
    suspend fun getRecordForCheckIn(weekNum: Int): Result<RecordSetDTO>

    /**
     * Asks the server to remind the user to check in every day.
     */
    suspend fun reminderForCheckIn(): Result<Boolean>
}
