package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.oplus.community.common.entity.GlobalNoticeInfo
import com.oplus.community.common.entity.UserAgreementInfo
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.entity.UserSettings
import kotlinx.coroutines.flow.SharedFlow

/**
 * The app-wide state the global presenter keeps: message counts, user and global settings,
 * agreements, notices, check-in reminders, uploads and logout.
 */
interface SessionProvider {
    val logoutResultFlowValue: SharedFlow<Result<Int>>
    val userSettingsLiveDataValue: LiveData<Result<UserSettings>?>
    val cancelReminderLiveData2: LiveData<Result<Boolean?>?>
    val checkInReminderLiveData2: LiveData<Result<Boolean?>?>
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
    fun getPushSwitchLiveData(): LiveData<OneShotEvent<Pair<String, Any>>>
    fun getGlobalSetting(): GlobalSetting?
    fun fetchUserTaskList()
    fun logout(type: Int)
    fun agreeBasicUserAgreement()
    fun queryGlobalNotices()
    fun getGlobalSettingObservable(): LiveData<GlobalSetting?>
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
    fun stateFlow(): SharedFlow<Result<Int>> = logoutResultFlowValue

    /**
     * The site list page's names for [requestStep] and [stateFlow].
     */
    fun openPage(type: Int) = logout(type)

    val networkState: SharedFlow<Result<Int>> get() = logoutResultFlowValue

    /**
     * The settings and about pages' names: the results of a logout ([logoutResultFlowValue]), the
     * settings page's logout (type 2: the agreements stay) and the about page's policy choice
     * (0 revokes both agreements, 1 keeps the basic functions).
     */
    val loginState: SharedFlow<Result<Int>> get() = logoutResultFlowValue

    fun refreshSession() = logout(2)

    fun setPolicyChoice(type: Int) = logout(type)

    /**
     * The signed-in user (null while nobody is), whose nickname the settings page reads.
     */
    val nicknameLiveData: LiveData<UserInfo?> get() = MutableLiveData(AppComponent.instance.service.currentUser)

    /**
     * The global settings, as the official groups page reads its legal page from them.
     */
    fun getUserSession(): GlobalSetting? = getGlobalSetting()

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

/**
 * The global settings under the name the edit-profile page reads its limits from (empty
 * settings, so the defaults, until the server's have arrived).
 */
val SessionProvider.session: GlobalSetting get() = getGlobalSetting() ?: GlobalSetting()

/**
 * The edit-profile page's forms of the limits of [settings]: the nickname's
 * ([GlobalSetting.getRefreshInterval]) and the signature's ([GlobalSetting.getMaxRetryCount]).
 */
fun getRefreshInterval(settings: GlobalSetting?): Int = settings.getRefreshInterval()

fun getMaxRetryCount(settings: GlobalSetting?): Int = settings.getMaxRetryCount()
