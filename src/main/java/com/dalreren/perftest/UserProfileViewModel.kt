/*
 * View model for a user profile whose id comes from saved state. It loads user info, follows and
 * unfollows through repository2. Follow and unfollow work through trigger LiveData: setting a
 * trigger makes switchMap start a block on the IO dispatcher that emits Loading and then the
 * repository result.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.oplus.community.common.entity.UserInfo

class UserProfileViewModel(
    savedState: SavedStateHandle,
    private val repository2: DraftRepository
) : BaseProfileViewModel(savedState, repository2) {
    /**
     * Read once at construction; it is null when key_user_id is absent.
     */
    private val userId: Long? = savedState["key_user_id"]

    override suspend fun fetchUserInfo(): Result<UserInfo> {
        // A missing id and a null repository result both end as a Failure holding a bare
        // Exception.
        val id = userId ?: return Result.Failure(Exception())
        return repository2.loadUserInfo(id) ?: Result.Failure(Exception())
    }

    // 关注用户流
    private val followTrigger = MutableLiveData<Long?>()
    /**
     * switchMap drops the previous inner liveData when the trigger changes, so only the latest
     * request's results reach observers, and only while followSb is observed.
     */
    val followSb: LiveData<Result<Boolean?>> = followTrigger.switchMap { id ->
        liveData(DispatcherProvider.io()) {
            emit(Result.Loading)
            emit(repository2.follow(id!!))
        }
    }

    // 取消关注流
    private val unfollowTrigger = MutableLiveData<Long?>()
    val unfollowSb: LiveData<Result<Boolean?>> = unfollowTrigger.switchMap { id ->
        liveData(DispatcherProvider.io()) {
            emit(Result.Loading)
            emit(repository2.unfollow(id!!))
        }
    }

    fun triggerFollow() {
        // setValue must be called on the main thread; each call fires the switchMap again and
        // repeats the request.
        followTrigger.value = userId
    }

    fun triggerUnfollow() {
        unfollowTrigger.value = userId
    }

    companion object

}
