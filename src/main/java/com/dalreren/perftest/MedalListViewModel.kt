/*
 * Loads medal groups on creation and on refresh, using the user id kept in saved state, and posts
 * Loading before the repository result; a selected medal feeds derived streams of its medals and
 * its name.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MedalListViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: MedalRepository
) : ViewModel() {
    /**
     * Read only when a load starts, so changing it through getUserId does not reload by itself.
     */
    private val userIdLiveData = savedStateHandle.getLiveData<Long>("key_user_id")
    
    private val mutableMedalGroups = MutableLiveData<Result<MedalGroup>>()
    val medalGroups: LiveData<Result<MedalGroup>> = mutableMedalGroups

    private val selectedMedal = MutableLiveData<Medal>()
    val medalList: LiveData<List<Medal>> = selectedMedal.map { list ->
        list.medals.orEmpty()
    }

    val medalName: LiveData<String> = selectedMedal.map { medal ->
        medal.name
    }

    init {
        loadMedalGroups()
    }

    fun getUserId(): MutableLiveData<Long> {
        return userIdLiveData
    }

    fun loadMedalGroups() {
        mutableMedalGroups.postValue(Result.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            // The id is null if saved state lacks the key; postValue is used because this runs on
            // the IO dispatcher.
            mutableMedalGroups.postValue(repository.getMedalGroupsInfo(userIdLiveData.value))
        }
    }

    /**
     * Loads the medal groups again (the retry of a failed load).
     */
    fun refresh() = loadMedalGroups()

    fun selectMedal(medal: Medal) {
        // Uses setValue, so callers must be on the main thread.
        selectedMedal.value = medal
    }
}
