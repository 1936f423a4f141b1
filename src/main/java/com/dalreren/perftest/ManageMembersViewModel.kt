/*
 * A view model for managing a circle's members. It loads the circle info from saved state or from
 * the repository, and pages the member list with headers and separators between managers and other
 * members. It also pages member search results. Remove and permission changes are started by
 * setting a trigger LiveData, and each trigger's switchMap runs the repository call and exposes
 * the result.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.oplus.community.circle.entity.Member
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManageMembersViewModel(
    savedStateHandle: SavedStateHandle,
    private val circleRepository: CommentRepository
) : BaseMembersViewModel<Member>() {

    /**
     * 圈子详细信息
     */
    private val mutableCircleInfo = MutableLiveData<Result<CircleInfoDTO>>()
    /**
     * Read-only view of the circle info: Idle when offline, Success from saved state, or whatever
     * the repository returned.
     */
    private val circleInfo: LiveData<Result<CircleInfoDTO>> = mutableCircleInfo

    /**
     * 圈子ID
     */
    val circleId =
        savedStateHandle.get<Long>("key_circle_id") ?: 0L

    /**
     * circleId is declared above this block, so it is already set when fetchCircleInfo reads it.
     */
    init {
        val info = savedStateHandle.get<CircleInfoDTO>("key_circle_info")
        if (info == null) fetchCircleInfo(circleId)
        else mutableCircleInfo.value = Result.Success(info)
    }

    /**
     * Each id set by selectUser restarts the removeResult block for that member.
     */
    private val selectedUserId = MutableLiveData<Long>()

    /**
     * Each value set by changeUserManager restarts the permissionResult block.
     */
    private val permissionChange = MutableLiveData<UserWithPermission>()
    /**
     * 删除操作的结果
     */
    val removeResult = selectedUserId.switchMap {
        // Observers get Loading first, then the repository result. On a Success with non-null
        // data, Loading stays visible for one extra second.
        liveData(Dispatchers.Default) {
            emit(Result.Loading)
            val result = circleRepository.removeMember(circleId, it!!)
            // Keep the loading state briefly after a successful change
            if (result is Result.Success && result.data != null) delay(1000L)
            emit(result)
        }
    }

    val permissionResult = permissionChange.switchMap {
        liveData(Dispatchers.Default) {
            emit(Result.Loading)
            val result = circleRepository.setManagerPermission(circleId, it.user.id, it.manager)
            if (result is Result.Success && result.data != null) delay(1000L)
            emit(result)
        }
    }

    private fun fetchCircleInfo(circleId: Long) {
        // When offline, the info becomes Idle without calling the repository. postValue is used
        // because the other branch posts from a background dispatcher.
        if (!NetworkUtil.isConnected()) {
            mutableCircleInfo.postValue(Result.Idle)
        } else {
            viewModelScope.launch(Dispatchers.Default) {
                val result = circleRepository.getCircleInfo(circleId)
                mutableCircleInfo.postValue(result)
            }
        }
    }

    /**
     * Example: with nothing before it and a manager first, the administrator header is inserted.
     * Between a manager item and a non-manager item, a Separator is inserted. Between two items of
     * the same kind, nothing is inserted. A header next to an item compares null with a flag, so
     * it also gets a Separator.
     */
    override fun separator(): suspend (before: ListItem<Member>?, after: ListItem<Member>?) -> ListItem<Member>? =
        { before, after ->
            if (before == null && (after as? ListItem.Item)?.data?.isManager == true) {
                ListItem.Header(R.string.nova_community_label_circle_administrator)
            } else if (before != null && after != null) {
                val beforeIsManager = (before as? ListItem.Item)?.data?.isManager
                val afterIsManager = (after as? ListItem.Item)?.data?.isManager
                if (beforeIsManager != afterIsManager) ListItem.Separator() else null
            } else {
                null
            }
        }

    override fun createPagingSource(): PagingSource<Int, ListItem<Member>> {
        return MembersPagingSource(circleId, circleRepository)
    }

    /**
     * Each call builds a new Pager with pages of 30. The flow is cached in viewModelScope, so its
     * collectors share loaded pages.
     */
    override fun search(query: String) =
        Pager(PagingConfig(30)) {
            SearchMembersPagingSource(
                circleId,
                query,
                circleRepository
            )
        }.flow
            .cachedIn(viewModelScope)

    /**
     * Null until the circle info is a Success.
     */
    val circleName get() = (circleInfo.value as? Result.Success)?.data?.name

    val memberStatus get() = (circleInfo.value as? Result.Success)?.data.circleRole()

    /**
     * True when the permission value has either flag set. False while the info is missing or not a
     * Success.
     */
    val hasManagePermission:Boolean get() ={
        val permission =(circleInfo.value as? Result.Success)?.data?.permission
        permission?.hasAnyOf(2199023255552L, 1099511627776L) ?: false
    }()

    /** The member menu's call forms of the properties above. */
    fun hasManagePermission(): Boolean = hasManagePermission

    /**
     * Renamed on the JVM because the memberStatus property already generates a getMemberStatus
     * getter.
     */
    @JvmName("memberStatusOf")
    fun getMemberStatus() = memberStatus

    @JvmName("circleNameOf")
    fun getCircleName() = circleName

    @JvmName("circleIdOf")
    fun getCircleId() = circleId

    /**
     * False until the circle info has loaded successfully.
     */
    fun hasPermission(permission: Long): Boolean =
        (circleInfo.value as? Result.Success)?.data?.permission?.allows(permission) ?: false

    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    fun selectUser(user: LiteUser) {
        selectedUserId.value = user.id
    }

    fun changeUserManager(user: LiteUser, manager: Boolean) {
        permissionChange.value = UserWithPermission(user, manager)
    }

    /**
     * Bundles both arguments so a single LiveData value can trigger the permission change.
     */
    private data class UserWithPermission(val user: LiteUser, val manager: Boolean)
}
