/*
 * Keeps the profile screen state for one user. A trigger or a refresh loads the user info and the
 * recent medals in parallel, merges both into a UiState and publishes it. Results flow from
 * handleProfileInfo into profileState, and the init block mirrors profileState into the public
 * uiState. profileInfoLiveData reports load progress only while it is observed. Subclasses supply
 * fetchUserInfo, which refreshUserInfo also calls on its own.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

abstract class BaseProfileViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DraftRepository
) : ViewModel() {

    /**
     * Null when the saved state has no user id; getUserId then falls back to the signed-in user's
     * id.
     */
    private val userId: Long? = savedStateHandle["key_user_id"]

    private val profileState = MutableLiveData<UiState>()
    /**
     * Fed from profileState through the source added in init, so each update arrives here as a
     * copy.
     */
    val uiState: MediatorLiveData<UiState> = MediatorLiveData()

    private val messages = MutableLiveData<OneShotEvent<String>>()

    protected fun withUiState(block: (MediatorLiveData<UiState>) -> Unit) {
        block(uiState)
    }

    private val userIdTrigger = MutableLiveData<Long?>()

    /**
     * For each requested user id: emits [Result.Error] when offline, otherwise emits
     * [Result.Loading], loads the profile info and emits the success event once it completes.
     */
    val profileInfoLiveData: LiveData<Result<Unit>> =
        userIdTrigger.switchMap { userId ->
            liveData(Dispatchers.IO) {
                // An offline request stops here with an error and never emits Loading or Success.
                if (!NetworkStateManager.isConnected()) {
                    emit(Result.Error(IOException("No network")))
                    return@liveData
                }

                emit(Result.Loading)

                handleProfileInfo(userId)

                // Reached only after handleProfileInfo has joined its load job, so the new state
                // has already been posted.
                emit(Result.Success(Unit))
            }
        }

    /**
     * Null until the first state has been published.
     */
    val currentUser: UserInfo? get() = uiState.value?.userInfo

    init {
        uiState.addSource(profileState) {
            uiState.value = it.copy()
        }
    }

    /**
     * Loads the profile for the provided [userId]: directly when [refresh] is set,
     * otherwise through [profileInfoLiveData].
     */
    fun getProfileInfo(userId: Long? = null, refresh: Boolean = false) {
        // A refresh skips the trigger, so profileInfoLiveData emits nothing for it.
        if (refresh) {
            viewModelScope.launch {
                handleProfileInfo(userId)
            }
            return
        }
        // Setting the trigger restarts the switchMap block, which runs only while
        // profileInfoLiveData has an observer.
        userIdTrigger.value = userId
    }

    fun getMessages(): LiveData<OneShotEvent<String>> = messages

    fun getUserInfo(): UserInfo? = currentUser

    fun getUserId(): Long? = userId ?: AppComponent.instance.service.currentUser?.id

    fun refreshUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchUserInfo()
        }
    }

    private suspend fun handleProfileInfo(userId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both requests start before either is awaited, so they run at the same time.
            val userInfo = viewModelScope.async { fetchUserInfo() }
            val userMedals = viewModelScope.async { repository.getUserRecentlyMedals(userId) }

            val userInfoResult = userInfo.await()
            val userMedalsResult = userMedals.await()

            // ApiError failures are not shown through showResultError at this point.
            if (userInfoResult is Result.Failure && userInfoResult.exception !is ApiError) {
                withContext(Dispatchers.Main) { userInfoResult.showResultError() }
            }

            withContext(Dispatchers.Main) {
                val currentState = uiState.value
                // A failed load sets its field to null instead of keeping the old value; for
                // example, if the medals request fails, userMedals becomes null.
                val updatedUserInfo = (userInfoResult as? Result.Success)?.data
                val updatedUserMedals = (userMedalsResult as? Result.Success)?.data
                val newState = currentState?.copy(
                    userInfo = updatedUserInfo,
                    userMedals = updatedUserMedals
                ) ?: UiState(userInfo = updatedUserInfo, userMedals = updatedUserMedals)

                profileState.postValue(newState)
            }
        }.join()
    }

    abstract suspend fun fetchUserInfo(): Result<UserInfo>

    companion object
}
