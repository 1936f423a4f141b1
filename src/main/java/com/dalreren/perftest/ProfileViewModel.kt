/*
 * Holds the data for a profile screen: the user info, banners, service groups and customer service
 * config. Each one is exposed as LiveData. The user info flow from the repository is merged into
 * the header state, which comes from the base class. The get and load methods start their own
 * coroutines and post results as they arrive. Failed responses are dropped and leave the earlier
 * values in place.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.oplus.community.common.entity.UserInfo

import kotlinx.coroutines.launch

class ProfileViewModel(
    savedStateHandle: SavedStateHandle,
    repository: DraftRepository,
    private val userDao: UserDao
) : BaseProfileViewModel(savedStateHandle, repository) {
    private val repository3: DraftRepository = repository

    private val userInfo = repository3.observeUserInfo().asLiveData()
    private val bannerList: MutableLiveData<List<ProfileBannerItem>> = MutableLiveData()
    private val serviceGroupList: MutableLiveData<List<ServiceGroupItem>> = MutableLiveData()
    val banners = bannerList as LiveData<List<ProfileBannerItem>>
    val serviceGroups = serviceGroupList as LiveData<List<ServiceGroupItem>>
    private val customerServiceConfig = MutableLiveData<Result<CustomerServiceInfo>>()
    private val customerServiceConfigs = customerServiceConfig as LiveData<Result<CustomerServiceInfo>>

    /** The loaded customer service config; null while it loads or when it failed. */
    val customerServiceInfo: LiveData<CustomerServiceInfo?> =
        customerServiceConfigs.map { (it as? Result.Success)?.data }
    private val dataLoader = DataLoader()

    var pageSource: String? = null

    //把用户信息合并到头部数据中
    init {
        // Every user info update is written into the header state mediator.
        withUiState { addUserInfoSource(it) }
    }

    private fun addUserInfoSource(mediatorLiveData: MediatorLiveData<ProfileHeaderState>) {
        mediatorLiveData.addSource(userInfo) {
            mergeUserInfo(mediatorLiveData, it)
        }
    }

    fun getServiceGroup() {
        // postValue is used because this coroutine runs on the IO dispatcher, not the main thread.
        viewModelScope.launch(DispatcherProvider.io()) {
            val response = repository3.getServiceGroup()
            if (response is Result.Success) {
                serviceGroupList.postValue(response.data)
            }
        }
    }

    override suspend fun fetchUserInfo(): Result<UserInfo> {
        val result = repository3.mine()
        // The user data is synced into the local user store before the result is returned.
        LoginStateNotifier.syncUserInfo(result, userDao, refresh = true)
        return result
    }

    companion object {
        private fun mergeUserInfo(data: MediatorLiveData<ProfileHeaderState>, info: UserInfo?) {
            // If there is no header state yet, one is created holding only the user info.
            // Otherwise the state is copied and only its user info is replaced.
            data.value = data.value?.copy(userInfo = info) ?: ProfileHeaderState(info)
        }
    }

    fun getBanner() {
        viewModelScope.launch(DispatcherProvider.io()) {
            val response = repository3.getBanner()
            if (response is Result.Success) {
                bannerList.postValue(response.data)
            }

        }
    }

    fun loadCustomerServiceConfig() {
        // Outside the domestic environment nothing is loaded, and customerServiceInfo never emits.
        if (NetworkEnvironment.HELPER.isDomesticEnvironment()) {
            viewModelScope.launch {
                // Loading is posted first, so customerServiceInfo maps to null until the response
                // arrives.
                customerServiceConfig.postValue(Result.Loading)
                val response = repository3.getCustomerServiceConfig()
                customerServiceConfig.postValue(response)
            }
        }
    }
}
