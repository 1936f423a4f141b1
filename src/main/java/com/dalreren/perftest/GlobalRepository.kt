package com.dalreren.perftest

import com.oplus.community.common.entity.GlobalNoticeInfo
import com.oplus.community.common.entity.UserAgreementInfo
import com.oplus.community.common.entity.UserSettings
import retrofit2.Response

/**
 * The app-wide requests: user and global settings, agreements, notices, check-in reminders,
 * message counts, tasks, push switches, logout and file downloads.
 */
interface GlobalRepository {
    suspend fun getUserSettings(uid: Long): Result<UserSettings>
    suspend fun getGlobalNotices(): Result<List<GlobalNoticeInfo>?>
    suspend fun reminderForCheckIn(): Result<Boolean?>
    suspend fun cancelReminderForCheckIn(): Result<Boolean?>
    suspend fun getNewMessageCount(): NewMessageCount
    suspend fun queryUserCountryCode(): Result<Boolean?>
    suspend fun getUserTaskList(): Result<List<UserTaskDto?>>
    suspend fun getLatestUserAgreement(): Result<UserAgreementInfo?>
    suspend fun agreeUserAgreement(): Result<Long>
    suspend fun agreeBasicUserAgreement(): Result<Long>
    suspend fun undoAgreeUserAgreement(): Result<Unit>
    suspend fun getGlobalSetting(): Result<GlobalSetting?>
    suspend fun getUserCreditConfig(): Result<UserCreditConfig?>
    suspend fun logout(eid: String): Result<Boolean?>
    suspend fun openPush(key: String, open: Boolean): Result<Boolean?>

    /**
     * Sets the push switch [key] on or off (the same request as [openPush]).
     */
    suspend fun updatePushSwitch(key: String, open: Boolean): Result<Boolean?> = openPush(key, open)

    /**
     * Blocks until the response arrives: call it off the main thread.
     */
    fun downloadFile(url: String): Response<DownloadBody>
}
