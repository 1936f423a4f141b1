package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.oplus.community.circle.entity.CircleCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * The circle categories of the discover tab: the stored ones at once, and those the server sends
 * on each [loadCategories], which replace them in the store.
 */
class DiscoverViewModel(private val repository: DiscoverRepository) : ViewModel() {

    private val loadTrigger = MutableLiveData<Unit>()

    /**
     * Each load fetches the categories once it is observed; only a Success is stored, so a failed
     * fetch keeps the tabs of the last one.
     */
    private val categoriesResult: LiveData<Result<List<CircleCategory>>> = loadTrigger.switchMap {
        liveData(Dispatchers.IO) {
            val result = repository.fetchCategories()
            if (result is Result.Success) {
                repository.saveCategories(result.data)
            }
            emit(result)
        }
    }

    fun categoriesFlow(): Flow<List<CircleCategory>?> = repository.categoriesFlow

    fun categoriesLiveData(): LiveData<Result<List<CircleCategory>>> = categoriesResult

    fun loadCategories() {
        loadTrigger.value = Unit
    }
}
