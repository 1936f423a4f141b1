/*
 * Keeps the app-wide session state (message counts, user settings, global and credit settings,
 * tasks, check-in reminders, notices and logout results) and hands it out as read-only LiveData
 * and a SharedFlow. Most public calls launch a coroutine on the injected scope with
 * Dispatchers.IO, call GlobalRepository or ImageRepository, and post the result into a private
 * MutableLiveData that a getter exposes. Logout checks the network, may first undo the agreement,
 * then clears the cached login state and reports on logoutResultFlow. An attachment upload sends
 * the file, turns the upload result into an OssAttachment, asks for its attachment id and reports
 * progress and the outcome as LiveDataBus events. Its job stays in uploadJobs until
 * cancelAllUploads.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.GlobalNoticeInfo
import com.oplus.community.common.entity.UserAgreementInfo
import com.oplus.community.common.entity.UserSettings
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.ocs.ImageResult
import com.oplus.community.model.entity.ocs.VideoResult
import com.oplus.community.resources.R
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every coroutine started here runs in the injected scope, so cancelling that scope also stops
 * pending fetches, logout work and uploads.
 */
class AppGlobalPresenter(
    private val scope: CoroutineScope,
    private val globalRepository: GlobalRepository,
    private val imageRepository: ImageRepository,
) : SessionProvider {

    /**
     * Holds null after logout until fetchNewMessageCount or updateMessageCounts posts a value
     * again.
     */
    private val messageCountLiveData: MutableLiveData<NewMessageCount?> = MutableLiveData()
    /**
     * A null value means there is no signed-in user or the state was cleared on logout, and an
     * Error value means the device was offline when the settings were fetched.
     */
    private val userSettingsLiveData =
        MutableLiveData<Result<UserSettings>?>()
    private val globalSettingLiveData = MutableLiveData<GlobalSetting?>()
    private val checkInReminderLiveData = MutableLiveData<Result<Boolean?>?>()
    private val cancelReminderLiveData = MutableLiveData<Result<Boolean?>?>()

    /**
     * The same object as userSettingsLiveData, typed read-only so that callers cannot post to it.
     */
    private val userSettingsLiveData2 =
        userSettingsLiveData as LiveData<Result<UserSettings>?>
    /**
     * [userSettingsLiveData] for the privacy page: no settings (nobody signed in) is Idle.
     */
    private val settingsState: LiveData<Result<UserSettings>> = userSettingsLiveData.map { it ?: Result.Idle }
    /**
     * Each new pair reaches the repository only through the switchMap chains that
     * getPushSwitchLiveData builds, and only while one of them is observed.
     */
    private val pushSwitchTrigger = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Entries are added per upload and removed only by cancelAllUploads, so finished jobs stay
     * listed until then.
     */
    private val uploadJobs = mutableListOf<Job?>()
    private val userTaskListLiveData = MutableLiveData<List<UserTaskDto>?>()
    /**
     * With no replay, a Loading or result value emitted while nothing collects is lost.
     */
    private val logoutResultFlow = MutableSharedFlow<Result<Int>>()

    /**
     * loadCreditConfig fetches only while this is null, and clearLoginCache resets it so that the
     * next session fetches again.
     */
    private val creditConfigLiveData = MutableLiveData<UserSession?>()
    /**
     * Lets only one message-count request run at a time, and a call made while one is running is
     * dropped, not queued.
     */
    private val isFetchingNotices = AtomicBoolean(false)
    /**
     * Rewritten on the main thread by queryGlobalNotices, and getGlobalNotices hands out this same
     * list, not a copy.
     */
    private val globalNotices = mutableListOf<GlobalNoticeInfo>()


    /**
     * The liveData block runs when observed; success emits the pair itself, Failure emits the key
     * paired with its exception, and any other result emits nothing; e.g. ("k", true) succeeding
     * yields an event holding ("k", true).
     */
    private fun createPushSwitchLiveData(pair: Pair<String, Boolean>) =
        liveData<OneShotEvent<Pair<String, Any>>> {
            val res = globalRepository.updatePushSwitch(pair.first, pair.second)
            if (res is Result.Success) {
                emit(OneShotEvent(pair))
            } else if (res is Result.Failure) {
                emit(OneShotEvent(pair.first to res.exception))
            }
        }

    /**
     * Loading is emitted here, before the caches are cleared, so collectors see Loading and then
     * the Success that handleLogout emits after this returns. When type is 2 the agreement keys
     * are kept.
     */
    private suspend fun clearLoginCache(type: Int) {
        messageCountLiveData.postValue(null)
        logoutResultFlow.emit(Result.Loading as Result<Int>)
        userSettingsLiveData.postValue(null)
        LoginCacheManager.clearUserData()
        if (type != 2) {
            LoginCacheManager.clearAgreementKeys()
        }
        creditConfigLiveData.postValue(null)
    }


    /**
     * Each path ends in exactly one onResult call unless something throws. The image and video
     * branches both copy the local info onto the result and fetch the attachment id, and the image
     * branch also reads olive info from the same uri.
     */
    private suspend fun startUploadAttachment(
        isImage: Boolean,
        uri: Uri?,
        model: AttachmentUiModel,
        callback: suspend (progress: Double) -> Unit,
        onResult: ((Pair<Boolean, String?>) -> Unit)?
    ) {
        val response = if (!isImage) {
            imageRepository.uploadVideo(uri, callback)
        } else {
            imageRepository.uploadImage(uri, callback)
        }

        if (response is Result.Success && response.data != null) {
            val result = response.data

            when (result) {
                is ImageResult -> {
                    result.localAttachmentInfo = model.localAttachmentInfo
                    val olive = AndroidOliveDecode.create(AppComponent.instance.context, uri)
                    val ossAttachment =
                        result.convertToImageResult(olive.extractOliveInfo())
                    getAttachmentIdByOssAttachment(
                        attachment = ossAttachment,
                        getAttachmentIdCallback = { attachmentId, totalCount ->
                            CommunityLog.debug("", "image attachmentIdList size = $totalCount")
                            attachmentId?.let {
                                // The id is copied only when the server returned at least one id,
                                // but the result is attached to the model either way.
                                result.attachmentId = it
                            }
                            model.imageResult = result
                        },
                        uploadAttachmentResultCallback = onResult
                    )
                }

                is VideoResult -> {
                    result.localAttachmentInfo = model.localAttachmentInfo
                    val ossAttachment = result.toOssAttachment()
                    getAttachmentIdByOssAttachment(
                        attachment = ossAttachment,
                        getAttachmentIdCallback = { attachmentId, totalCount ->
                            CommunityLog.debug("", "video attachmentIdList size = $totalCount")
                            attachmentId?.let {
                                // As in the image branch, the id is set only when present, while
                                // model.videoResult is always assigned.
                                result.attachmentId = it
                            }
                            model.videoResult = result
                        },
                        uploadAttachmentResultCallback = onResult
                    )
                }

                else -> {
                    onResult?.invoke(false to "startUploadAttachment error")
                }
            }
        } else {
            // Success with null data and results that are neither Success nor Failure fall back to
            // the default message.
            val message = (response as? Result.Failure)?.exception?.getErrorMessage()
            onResult?.invoke(false to (message ?: "startUploadAttachment error"))
        }

    }


    /**
     * Requests ids for a one-element array; failure or null data reports false with the failure's
     * message (null for non-Failure results) and skips getAttachmentIdCallback. On success the
     * first id is parsed with toLong, e.g. ["42","7"] gives 42 and count 2, and an empty list
     * gives null and 0 but still reports true.
     */
    private suspend fun getAttachmentIdByOssAttachment(
        attachment: OssAttachment,
        getAttachmentIdCallback: ((attachmentId: Long?, totalCount: Int) -> Unit)?,
        uploadAttachmentResultCallback: ((Pair<Boolean, String?>) -> Unit)?
    ) {
        val result = imageRepository.getAttachmentIds(arrayOf(attachment))
        if (result !is Result.Success || (result as Result.Success<List<String>?>).data == null) {
            if (uploadAttachmentResultCallback != null) {
                uploadAttachmentResultCallback.invoke(
                    false to (result as? Result.Failure)?.exception?.getErrorMessage()
                )
            }
            return
        }
        val ids = (result as Result.Success<List<String>?>).data!!
        val firstId = if (ids.isNotEmpty()) ids[0].toLong() else null
        getAttachmentIdCallback?.invoke(firstId, ids.size)
        uploadAttachmentResultCallback?.invoke(true to null)
    }

    /**
     * Failure is ignored here, so logout goes on with the reported-type key still stored.
     */
    private suspend fun undoAgreeUserAgreement() {
        val result = globalRepository.undoAgreeUserAgreement()
        if (result is Result.Success && result.data != null) {
            SettingsStore.remove("key_agreement_reported_type")
        }
    }

    override fun clearGlobalNotices() {
        globalNotices.clear()
    }

    /**
     * Nothing happens when signed out. A null count keeps the previous value, and the finally
     * block releases the flag even after an exception.
     */
    override fun fetchNewMessageCount() {
        if (AppComponent.instance.isLoggedIn()) {
            scope.launch(Dispatchers.IO) {
                if (!isFetchingNotices.compareAndSet(false, true)) return@launch
                try {
                    val numbers = globalRepository.getNewMessageCount()
                    if (numbers != null) {
                        messageCountLiveData.postValue(numbers)
                    }
                } catch (e: Exception) {
                    CommunityLog.error("AppGlobalPresenter", "getNewMessageCount error", e)
                } finally {
                    isFetchingNotices.set(false)
                }
            }
        }
    }

    override val logoutResultFlowValue: SharedFlow<Result<Int>>
        get() = logoutResultFlow

    override fun deleteCache(context: Context) {
        scope.launch(Dispatchers.IO) {
            val cacheDir = context.cacheDir
            // The limit is 200 × 1024 × 1024 = 209,715,200 bytes.
            FileIoUtils.trimDirectorySize(cacheDir, 200 * 1024 * 1024L)
        }
    }

    override val userSettingsLiveDataValue: LiveData<Result<UserSettings>?>
        get() = userSettingsLiveData2

    override fun updatePushSwitch(key: String, open: Boolean) {
        // LiveData.setValue must run on the main thread.
        pushSwitchTrigger.setValue(key to open)
    }

    /**
     * Success starts loadCreditConfig, which launches its own coroutine and fetches only while no
     * config is held.
     */
    override fun queryUserCountryCode() {
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.queryUserCountryCode()
            if (result is Result.Success) {
                loadCreditConfig()
            }
        }
    }

    /**
     * Anything other than an AttachmentUiModel is ignored.
     */
    override fun uploadAttachment(attachmentUiModel: Any) {
        if (attachmentUiModel is AttachmentUiModel) {
            attachmentUiModel.startUpload()
            val localInfo = attachmentUiModel.localAttachmentInfo
            val launch = scope.launch(Dispatchers.IO) {
                startUploadAttachment(
                    isImage = localInfo.isImage,
                    uri = localInfo.uri,
                    model = attachmentUiModel,
                    callback = { progress ->
                        // Report only steps of at least 20 points, plus the start and the end
                        val reachedStep = (progress - attachmentUiModel.progress) * 100 >= 20.0
                        if (reachedStep || progress == 1.0 || progress == 0.0) {
                            // The model is updated and the event posted on the main thread, and
                            // removed attachments are skipped, so their stored progress stays
                            // where it was.
                            withContext(Dispatchers.Main) {
                                if (!attachmentUiModel.isRemoved) {
                                    attachmentUiModel.progress = progress

                                    val attachmentEvent = LiveDataBus.get("event_upload_attachment_progress")
                                    attachmentEvent.post(attachmentUiModel)
                                }
                            }
                        }
                    },
                    onResult = { pair ->
                        attachmentUiModel.stopUpload()
                        attachmentUiModel.resetUploadState()
                        if (pair.first) {
                            // onResult runs on the IO coroutine, not on Main, and stopUpload and
                            // resetUploadState run even for a removed attachment.
                            if (!attachmentUiModel.isRemoved) {
                                val evt = LiveDataBus.get("event_upload_attachment_success")
                                evt.post(attachmentUiModel)
                            }
                        } else {
                            // Progress is reset even for a removed attachment, and the fail event
                            // carries the message paired with the model.
                            attachmentUiModel.progress = 0.0
                            if (!attachmentUiModel.isRemoved) {
                                val evt = LiveDataBus.get("event_upload_attachment_fail")
                                evt.post(pair.second to attachmentUiModel)
                            }
                        }
                    }
                )
            }
            // The job is kept so that cancelAllUploads can cancel it.
            uploadJobs.add(launch)
        }
    }

    /**
     * Returns the credit-config holder (UserSession), not globalSettingLiveData.
     */
    override fun getGlobalSettingLiveData(): LiveData<UserSession?> {
        return creditConfigLiveData
    }

    override fun cancelReminderForCheckIn() {
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.cancelReminderForCheckIn()
            cancelReminderLiveData.postValue(result)
        }
    }

    fun getUserTaskListLiveData(): LiveData<List<UserTaskDto>?> {
        return userTaskListLiveData
    }

    /**
     * Returns null for any non-Success result and also when Success carries null data.
     */
    override suspend fun getLatestUserAgreement(): UserAgreementInfo? {
        val result = globalRepository.getLatestUserAgreement()
        return if (result is Result.Success) {
            (result as Result.Success<UserAgreementInfo?>).data
        } else {
            null
        }
    }

    override fun getPushSwitchLiveData(): LiveData<OneShotEvent<Pair<String, Any>>> {
        // Each call builds a new chain. Because pushSwitchTrigger keeps its last pair, a chain
        // first observed after a value was set sends that request again.
        return pushSwitchTrigger.switchMap {
            createPushSwitchLiveData(it)
        }
    }

    /**
     * The memory value comes first and the cache second. The cached value is returned directly
     * because postValue applies it later, and it is posted only if no value arrived meanwhile.
     */
    override fun getGlobalSetting(): GlobalSetting? {
        var info = globalSettingLiveData.value
        if (info == null) {
            info = loadGlobalSettingFromCache()
            if (globalSettingLiveData.value == null) {
                globalSettingLiveData.postValue(info)
            }
        }
        return info
    }

    /**
     * A missing key reads as the default and returns null without parsing; a parse failure is
     * logged and also gives null.
     */
    private fun loadGlobalSettingFromCache(): GlobalSetting? {
        val value = SettingsStore.getValue<String>("global_setting_info", "")
        return if (value.length > 0) {
            try {
                JsonParser.get().fromJson<GlobalSetting>(
                    value,
                    GlobalSettingTypeToken().type
                )
            } catch (throwable: Throwable) {
                logCallbackError(throwable)
                null
            }
        } else {
            null
        }
    }

    /**
     * A failure keeps the previous list, and checkInStatus is derived from whatever list is held.
     */
    override fun fetchUserTaskList() {
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.getUserTaskList()
            if (result is Result.Success) {
                try {
                    userTaskListLiveData.postValue((result as Result.Success<List<UserTaskDto>?>).data)
                } catch (e: Exception) {
                    CommunityLog.error("AppGlobalPresenter", "fetchUserTaskList error", e)
                }
            }
        }
    }

    /**
     * The analytics event is sent before the network check, so offline attempts are counted too.
     * Offline, an Error is emitted and the session is left intact.
     */
    override fun logout(type: Int) {
        Analytics.logEvent(
            "logEventLogOut",
            "screen_name" to "Profile_ProfileDetails", "action" to "confirm"
        )
        scope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isNetworkAvailable()) {
                logoutResultFlow.emit(Result.Error(offlineError()))
            } else {
                if (type == 0) {
                    undoAgreeUserAgreement()
                }
                handleLogout(type)
            }
        }
    }

    /**
     * Signed in and Success: clear, then emit Success(type). Failure: clear only when type is 3,
     * then emit the failure. Signed out: clear and emit Success without a request. Other result
     * kinds emit nothing.
     */
    private suspend fun handleLogout(type: Int) {
        if (AppComponent.instance.isLoggedIn()) {
            val result = globalRepository.logout(SettingsStore.getValue<String>("key_e_id", ""))
            if (result is Result.Success) {
                clearLoginCache(type)
                logoutResultFlow.emit(Result.Success(type))
            } else if (result is Result.Failure) {
                if (type == 3) {
                    clearLoginCache(type)
                }
                logoutResultFlow.emit(result)
                CommunityLog.error("AppGlobalPresenter", null, result.exception)
            }
        } else {
            clearLoginCache(type)
            logoutResultFlow.emit(Result.Success(type))
        }
    }

    override val cancelReminderLiveData2: LiveData<Result<Boolean?>?>
        get() = cancelReminderLiveData

    /**
     * Stores the reported type and the version only when Success carries data, and the data is
     * cast to Number, so a non-numeric value throws inside the coroutine.
     */
    override fun agreeBasicUserAgreement() {
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.agreeBasicUserAgreement()
            if (result is Result.Success) {
                if (result.data != null) {
                    SettingsStore.putValue(
                        "key_agreement_reported_type",
                        "key_agreed_basic_function_v2"
                    )
                    saveAgreedVersion((result.data as Number).toLong())
                }
            }
        }
    }

    private fun loadCreditConfig() {
        scope.launch(Dispatchers.IO) {
            // The fetch is skipped while a config is held, so a refetch needs the value to be null
            // again, as after logout.
            if (creditConfigLiveData.value == null) {
                getCreditConfigFromServer()
            }
        }
    }

    override fun queryGlobalNotices() {
        // Returns early unless GlobalNoticeStore reports the hide time as expired.
        if (!GlobalNoticeStore.isHideTimeExpired()) return
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.getGlobalNotices()
            if (result is Result.Success) {
                val list = (result as Result.Success<List<GlobalNoticeInfo>>).data
                // The list is swapped on Main, where it is also read. A failed request keeps the
                // old notices and posts no event.
                withContext(Dispatchers.Main) {
                    globalNotices.clear()
                    if (list.isNotEmpty()) {
                        globalNotices.addAll(list)
                    }
                }
                // The event carries only whether any notice exists, and readers then fetch the
                // list with getGlobalNotices.
                LiveDataBus.get("event_display_global_notices").post(list.isNotEmpty())
            }
        }
    }

    override fun getGlobalSettingObservable(): LiveData<GlobalSetting?> {
        return globalSettingLiveData
    }

    /**
     * On Success, posts the setting, caches it as JSON for getGlobalSetting, and sends it on the
     * home-explore bus. A null JSON string is not stored, and exceptions are logged.
     */
    override fun fetchGlobalSettings() {
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.getGlobalSetting()
            if (result is Result.Success) {
                try {
                    val typedResult = result as Result.Success<GlobalSetting?>
                    globalSettingLiveData.postValue(typedResult.data)
                    val jsonString = JsonParser.toJson(typedResult.data)
                    if (jsonString != null) {
                        SettingsStore.putValue("global_setting_info", jsonString)
                    }
                    LiveDataBus.get("event_home_explore_sort_helper").post(typedResult.data)
                } catch (e: Exception) {
                    CommunityLog.error("AppGlobalPresenter", "getGlobalSetting error", e)
                }
            }
        }
    }

    override fun getUserTaskListValue(): List<UserTaskDto>? {
        return userTaskListLiveData.value
    }

    /**
     * Same flow as agreeBasicUserAgreement, but it records the user-agreement key.
     */
    override fun agreeUserAgreement() {
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.agreeUserAgreement()
            if (result is Result.Success) {
                if (result.data != null) {
                    SettingsStore.putValue(
                        "key_agreement_reported_type",
                        "key_agreed_user_agreement_v2"
                    )
                    saveAgreedVersion((result.data as Number).toLong())
                }
            }
        }
    }

    /**
     * Keeps only the largest version; e.g. with 3 saved, 5 is stored and 2 is ignored, and the -1
     * default lets any non-negative first version through.
     */
    private fun saveAgreedVersion(version: Long) {
        val savedVersion = SettingsStore.getValue<Long>("key_agreed_user_agreement_version", -1L)
        if (version > savedVersion) {
            SettingsStore.putValue("key_agreed_user_agreement_version", version)
        }
    }

    /**
     * A failure leaves the holder null, so a later loadCreditConfig tries again.
     */
    private suspend fun getCreditConfigFromServer() {
        val result = globalRepository.getUserCreditConfig()
        if (result is Result.Success) {
            creditConfigLiveData.postValue((result as Result.Success<UserSession?>).data)
        }
    }

    /**
     * The result is posted whatever it is, failures included, for checkInReminderLiveData2
     * observers.
     */
    override fun reminderForCheckIn() {
        scope.launch(Dispatchers.IO) {
            val result = globalRepository.reminderForCheckIn()
            checkInReminderLiveData.postValue(result)
        }
    }

    /**
     * With no value held, each null count becomes 0. Otherwise the held object is updated in place
     * and reposted as the same instance so that observers are notified.
     */
    override fun updateMessageCounts(
        normal: Int?,
        like: Int?,
        chat: Int?,
        followed: Int?,
        system: Int?
    ) {
        var value = messageCountLiveData.value
        if (value == null) {
            value = NewMessageCount(
                commentCount = normal ?: 0,
                likeCount = like ?: 0,
                chatCount = chat ?: 0,
                followerCount = followed ?: 0,
                systemCount = system ?: 0
            )
        } else {
            value.update(
                normal,
                like,
                chat,
                followed,
                system
            )
        }
        messageCountLiveData.postValue(value)
    }

    override val messageCountObservable: LiveData<NewMessageCount?>
        get() = messageCountLiveData

    /**
     * Each job is cancelled and the list emptied, so later uploads start a fresh list.
     */
    override fun cancelAllUploads() {
        uploadJobs.forEach { it?.cancel() }
        uploadJobs.clear()
    }

    /**
     * The error of a request that was not sent because the device is offline.
     */
    private fun offlineError() =
        NetworkException(AppComponent.instance.getResString(R.string.error_network_connection_failed))

    private fun logCallbackError(it: Throwable) {
        CommunityLog.error("AppGlobalPresenter", "error", it)
    }

    override val checkInReminderLiveData2: LiveData<Result<Boolean?>?>
        get() = checkInReminderLiveData

    /**
     * Yields the first task whose action is 1000, or null when the list is null or has no such
     * task, and it is computed only while observed.
     */
    override val checkInStatus: LiveData<UserTaskDto?> =
        userTaskListLiveData.map { tasks -> tasks?.firstOrNull { it.action == CHECK_IN_TASK_ACTION } }

    override fun downloadVideoFile(context: Context, downloadInfo: VideoDownloadInfo) {
        scope.launch(Dispatchers.IO) {
            // The download runs on the IO dispatcher with the repository passed to the downloader.
            VideoDownloader().downloadTo(context, downloadInfo, globalRepository)
        }
    }

    /**
     * Returns the backing list itself, so later clears and refills show through to holders.
     */
    override fun getGlobalNotices(): List<GlobalNoticeInfo> {
        return globalNotices
    }

    /**
     * The privacy page's names: the user's settings, the results of storing one flag of them
     * (the key with the stored value or the failure) and the calls that load and store them.
     */
    fun settingsLiveData(): LiveData<Result<UserSettings>> = settingsState

    /**
     * Builds a fresh switchMap chain on each call, like getPushSwitchLiveData.
     */
    @Suppress("UNCHECKED_CAST")
    fun showModelEvents(): LiveData<OneShotEvent<Pair<*, Any>?>> = getPushSwitchLiveData() as LiveData<OneShotEvent<Pair<*, Any>?>>

    /**
     * Same call as fetchUserSettings, and the results arrive through settingsLiveData.
     */
    fun load() = fetchUserSettings()

    /**
     * Same call as updatePushSwitch, so it must also run on the main thread.
     */
    fun storeFlag(key: String, value: Boolean) = updatePushSwitch(key, value)

    /**
     * Offline posts an Error at once, a missing user posts null (Idle in settingsState), and
     * otherwise the fetch runs on IO and posts whatever result the repository returns.
     */
    override fun fetchUserSettings() {
        if (!NetworkUtil.isNetworkAvailable()) {
            userSettingsLiveData.postValue(Result.Error(offlineError()))
        } else {
            val userId = AppComponent.instance.service.currentUser?.id
            if (userId != null) {
                scope.launch(Dispatchers.IO) {
                    val result = globalRepository.getUserSettings(userId)
                    userSettingsLiveData.postValue(result)
                }
            } else {
                userSettingsLiveData.postValue(null)
            }
        }
    }

    companion object {
        /** The action of the daily check-in among the user's tasks. */
        private const val CHECK_IN_TASK_ACTION = 1000L
    }

}
