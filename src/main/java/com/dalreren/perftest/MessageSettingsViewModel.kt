/*
 * Loads message settings, changes the block option and removes users from the blacklist through
 * the repository. Each action posts Loading and then its outcome to its own LiveData. A paged list
 * of UserInfo comes from SettingsDataSource, which is backed by the same repository, and is cached
 * in viewModelScope. A block-option update is skipped when the current value already holds that
 * option as a success.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.launch

/**
 * 管理消息设置的 [ViewModel]。
 *
 * 该 [ViewModel] 处理消息设置的加载，
 * 同时还管理屏蔽选项以及从黑名单中移除用户。
 *
 * @param repository 用于处理数据操作的 [DraftRepository]。
 */
class MessageSettingsViewModel(
    private val repository: DraftRepository
) : ViewModel() {

    private val _messageSettings = MutableLiveData<Result<MessageSettings>>()
    val messageSettings: LiveData<Result<MessageSettings>> = _messageSettings

    // 当前屏蔽选项
    private val _blockOption = MutableLiveData<Pair<Result<VisibilityLevel>, String?>>()
    val blockOption: LiveData<Pair<Result<VisibilityLevel>, String?>> = _blockOption

    private val _blacklistState = MutableLiveData<Result<Boolean>>()
    val blacklistState: LiveData<Result<Boolean>> = _blacklistState

    /**
     * Each page holds 30 items, and the first load is also 30. cachedIn keeps the loaded pages for
     * new collectors while viewModelScope is active.
     */
    val settingsState = Pager(PagingConfig(pageSize = 30, initialLoadSize = 30), pagingSourceFactory = { createSettingsSource() })
        .flow
        .cachedIn(viewModelScope)

    private fun createSettingsSource(): PagingSource<Int, UserInfo> {
        return SettingsDataSource(repository)
    }

    fun loadMessageSettings() {
        viewModelScope.launch {
            _messageSettings.postValue(Result.Loading)
            val result = repository.getMessageSettings()
            _messageSettings.postValue(result)
        }
    }

    fun updateBlockOption(option: VisibilityLevel, offline: Boolean = false) {
        // Only a Success that holds the same option returns early. Loading, Error, Empty or no
        // value yet all let the update run again.
        if ((blockOption.value?.first as? Result.Success)?.data == option) return
        // In offline mode the option is posted as a success with no extra string, and the
        // repository is never called.
        if (offline) {
            _blockOption.postValue(Result.Success(option) to null)
        } else {
            viewModelScope.launch(DispatcherProvider.io()) {
                _blockOption.postValue(Result.Loading to null)
                val (result, state) = repository.updateBlockOption(option)
                // Each result kind is reposted with the state string from the repository. A
                // Success reposts the requested option rather than data from the result.
                when (result) {
                    is Result.Success -> {
                        _blockOption.postValue(Result.Success(option) to state)
                    }

                    is Result.Error -> {
                        _blockOption.postValue(Result.Error(result.exception) to state)
                    }

                    Result.Empty -> {
                        _blockOption.postValue(Result.Empty to state)
                    }

                    Result.Loading -> {
                        _blockOption.postValue(Result.Loading to state)
                    }
                    else -> {}
                }

            }
        }
    }

    fun removeFromBlacklist(userInfo: UserInfo) {
        viewModelScope.launch(DispatcherProvider.io()) {
            _blacklistState.postValue(Result.Loading)
            val result = repository.removeFromBlacklist(userInfo.id)
            _blacklistState.postValue(result)
        }
    }
}
