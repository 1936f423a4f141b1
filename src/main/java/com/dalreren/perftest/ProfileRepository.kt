package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * The profile screens' data: the signed-in user and other users, follows and block lists, message
 * settings, drafts, and the profile page's banners, services and medals.
 */
interface ProfileRepository {

    suspend fun follow(userId: Long): Result<Boolean>

    suspend fun unfollow(userId: Long): Result<Boolean>

    suspend fun removeMessageBlacklist(userId: Long): Result<Boolean>

    /** The signed-in user as stored on the device. */
    fun observeCurrentUser(): Flow<UserInfo?>

    suspend fun deleteDraft(body: DeleteDraftRequest): Result<Boolean>

    suspend fun getOtherUserInfo(userId: Long): Result<UserInfo>

    /** The same as [getOtherUserInfo]. */
    suspend fun loadUserInfo(userId: Long): Result<UserInfo> = getOtherUserInfo(userId)

    suspend fun removeFromBlackList(userId: Long): Result<Boolean>

    suspend fun checkNameIsRepeat(nickname: String): Result<Boolean>

    suspend fun getBanner(): Result<List<ProfileBannerItem>>

    suspend fun getBlackList(page: Int, limit: Int): Result<CommonListData<SlimUserInfo>>

    suspend fun getCurrentDraftsCount(): Result<Int>

    suspend fun getCustomerServiceConfig(): Result<CustomerServiceInfo>

    suspend fun getDraftList(page: Int, limit: Int): Result<CommonListData<DraftDto>>

    suspend fun getFollowers(page: Int, limit: Int, userId: Long): CommonListData<UserInfo>

    suspend fun getFollowings(page: Int, limit: Int, userId: Long): CommonListData<UserInfo>

    suspend fun getMessageBlacklist(page: Int, limit: Int): CommonListData<UserInfo>

    suspend fun getMessageSettings(): Result<MessageBlackList>

    suspend fun getServiceGroup(): Result<List<ServiceGroup>>

    suspend fun getUserRecentlyMedals(userId: Long?): Result<ProfileUserMedals>

    /** The result and the server's message, empty when it sent none. */
    suspend fun updateMessageSettings(option: VisibilityLevel): Pair<Result<Boolean>, String>

    suspend fun addToBlackList(userId: Long): Result<Boolean>

    /** Changes the non-null ones of the avatar, nickname and signature. */
    suspend fun changeNameSignatureAvatar(
        avatar: String? = null,
        nickname: String? = null,
        signature: String? = null,
    ): Result<ProfileUpdateResult>

    suspend fun mine(): Result<UserInfo>

    fun observeUserInfo(): Flow<UserInfo?> = observeCurrentUser()

    suspend fun checkNickname(nickname: String): Result<Boolean> = checkNameIsRepeat(nickname)

    suspend fun updateProfile(
        avatar: String? = null,
        nickname: String? = null,
        signature: String? = null,
    ): Result<ProfileUpdateResult> = changeNameSignatureAvatar(avatar, nickname, signature)

    suspend fun removeFromBlacklist(userId: Long): Result<Boolean> = removeMessageBlacklist(userId)

    suspend fun updateBlockOption(option: VisibilityLevel): Pair<Result<Boolean>, String> =
        updateMessageSettings(option)
}

/** [ProfileRepository] under the name the profile view models use. */
typealias DraftRepository = ProfileRepository
