package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import com.oplus.community.common.entity.GlobalNoticeInfo
import com.oplus.community.common.entity.UserAgreementInfo
import com.oplus.community.common.entity.UserSettings
import kotlinx.coroutines.flow.SharedFlow

/**
 * The app-wide state the global presenter keeps: message counts, user and global settings,
 * agreements, notices, check-in reminders, uploads and logout.
 */
interface SessionProvider {
    val logoutResultFlowValue: SharedFlow<Resource2<Int>>
    val userSettingsLiveDataValue: LiveData<Resource2<UserSettings>?>
    val cancelReminderLiveData2: LiveData<Resource2<Boolean?>?>
    val checkInReminderLiveData2: LiveData<Resource2<Boolean?>?>
    val messageCountObservable: LiveData<NewMessageCount?>

    /** The signed-in user's daily check-in task, the home tab's check-in entry; null without one. */
    val checkInStatus: LiveData<UserTaskDto?>

    fun clearGlobalNotices()
    fun fetchNewMessageCount()
    fun deleteCache(context: Context)
    fun updatePushSwitch(key: String, open: Boolean)
    fun queryUserCountryCode()
    fun uploadAttachment(attachmentUiModel: Any)
    fun getGlobalSettingLiveData(): LiveData<UserSession?>
    fun cancelReminderForCheckIn()
    suspend fun getLatestUserAgreement(): UserAgreementInfo?
    fun getPushSwitchLiveData(): LiveData<Event2<Pair<String, Any>>>
    fun getGlobalSetting(): UserSession2?
    fun fetchUserTaskList()
    fun logout(type: Int)
    fun agreeBasicUserAgreement()
    fun queryGlobalNotices()
    fun getGlobalSettingObservable(): LiveData<UserSession2?>
    fun fetchGlobalSettings()
    fun getUserTaskListValue(): List<UserTaskDto>?
    fun agreeUserAgreement()
    fun reminderForCheckIn()
    fun updateMessageCounts(normal: Int?, like: Int?, chat: Int?, followed: Int?, system: Int?)

    /**
     * The notifications list's form of [updateMessageCounts]: its activity, like and follower
     * counts (a null count stays as it is).
     */
    fun updateUnreadCount(activityCount: Int? = null, likeCount: Int? = null, followerCount: Int? = null) =
        updateMessageCounts(activityCount, likeCount, null, followerCount, null)
    fun cancelAllUploads()
    fun downloadVideoFile(context: Context, downloadInfo: VideoDownloadInfo)
    fun getGlobalNotices(): List<GlobalNoticeInfo>
    fun fetchUserSettings()

    /**
     * The site selection page's name for [logout] (a site switch signs the user out).
     */
    fun requestStep(type: Int) = logout(type)

    /**
     * The web bridge's name for [logout] (a deactivated account is signed out here).
     */
    fun clearAccount(type: Int) = logout(type)

    /**
     * The results of [requestStep], as the site selection page reads them.
     */
    fun stateFlow(): SharedFlow<Resource2<Int>> = logoutResultFlowValue

    companion object {
        /**
         * Signs the app out after the account was signed out elsewhere (the account SDK's
         * logout callback).
         */
        fun handleLogout(context: Context) {
            (context.applicationContext as? BaseApplication)?.logout()
        }
    }
}
