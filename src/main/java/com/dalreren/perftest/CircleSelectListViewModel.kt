/*
 * Builds and filters the list of circles a user can pick. A trigger on a LiveData starts a
 * background load when the device is online. The load fetches joined, recommended and category
 * circles in parallel and merges them into one category list, which is stored on the main thread.
 * The filter search then reads that stored list and fills the joined-circle list with the matches.
 * A separate StateFlow carries the screen state, and each setState call posts a new value on the
 * main thread.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectState
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CircleSelectListViewModel(
    private val circleJoinedListRepository: CircleJoinedListRepository
) : ViewModel() {
    companion object {

    }

    /**
     * When false, entries for which isNewCircle is true are dropped from the joined list that
     * getCircleListForWeb returns.
     */
    private var _filterEnabled = true
    private val _state = MutableStateFlow<CircleSelectState>(CircleSelectState.Initial)
    val state: StateFlow<CircleSelectState> = _state
    var currentCircle: CircleInfoDTO? = null
    var filterEnabled: Boolean
        set(filterCircle) {
            _filterEnabled = filterCircle
        }
        get() = _filterEnabled

    private val _joinedCircleList = arrayListOf<CircleInfoDTO>()
    /**
     * A read-only view of the same backing list, so any clear or add done through the private list
     * shows up here.
     */
    val joinedCircleView: List<CircleInfoDTO> = _joinedCircleList

    private val _categoryList = arrayListOf<CircleCategoryDTO>()
    val categoryView: List<CircleCategoryDTO> = _categoryList

    private val _circleListLiveData = MutableLiveData<Unit>()
    /**
     * Each value posted by triggerCircleList creates a new liveData block, and that new block
     * replaces the one the observers saw before.
     */
    val circleListResult =
        _circleListLiveData.switchMap { createCircleListLiveData() }

    private fun createCircleListLiveData(): LiveData<Result<Unit>> = liveData(Dispatchers.IO) {
        // When offline the block emits only Idle, so neither Loading nor a fetch happens.
        if (NetworkUtil.isConnected()) {
            emit(Result.Loading)
            // The categories are fetched only while the stored list is empty, so a later trigger
            // emits Loading then Success without a new request.
            if (_categoryList.isEmpty()) {
                firstGetCircleList()
            }
            emit(Result.Success(Unit))
        } else {
            emit(Result.Idle)
        }
    }

    private suspend fun firstGetCircleList() {
        coroutineScope {
            // The three requests start together inside coroutineScope. A failed recommend or
            // category request yields null rather than throwing.
            val deferredJoinedList = async { getCircleListForWeb() }
            val deferredRecommendList = async {
                val result = circleJoinedListRepository.getRecommendCircleList(
                    input = CircleQueryParams(source = 1)
                )
                when (result) {
                    is Result.Success -> result.data
                    else -> null
                }
            }

            val deferreddCircleCategory = async {
                val result = circleJoinedListRepository.getCircleCategoryList(1)
                when (result) {
                    is Result.Success -> result.data
                    else -> null
                }
            }
            val joinedCircleList = deferredJoinedList.await().toMutableList()
            val recommendCircle = deferredRecommendList.await()?.toMutableList()
            val categroyList = deferreddCircleCategory.await()
            //我加入的圈子处理
            val newCategoryList = arrayListOf<CircleCategoryDTO>()
            val myCircles = arrayListOf<CircleInfoDTO>()
            //加入已加入的圈子
            if (!joinedCircleList.isNullOrEmpty()) {
                myCircles += joinedCircleList
            }
            //有推荐圈子时才添加分隔项和推荐圈子
            if (!recommendCircle.isNullOrEmpty()) {
                // The divider is added only when there are recommendations, so it never ends up as
                // the last item with nothing below it.
                myCircles += CircleInfoDTO.FACTORY.createDivider()
                myCircles += recommendCircle
            }
            if (myCircles.isNotEmpty()) {
                // This synthetic category with id -1 is placed first and holds the joined circles,
                // then a divider, then the recommended circles.
                newCategoryList += CircleCategoryDTO(
                    id = -1,
                    name = AppComponent.instance.context.getString(R.string.nova_community_my_circles_title),
                    circles = myCircles
                )
            }
            if (!categroyList.isNullOrEmpty()) {
                //圈子分类处理，只保留公开类型的圈子
                val subCategoryList = arrayListOf<CircleCategoryDTO>()
                categroyList.forEach {
                    val circles = it.circles
                    if (circles != null) {
                        // Non-public circles map to null and are dropped. For example, a category
                        // of three circles with one public circle keeps just that one.
                        val subCircles = circles.mapNotNull {
                            var isPublic = false
                            if (it.isPublicType()) {
                                isPublic = true
                                if (joinedCircleList.isNullOrEmpty() || !joinedCircleList.containsCircleId(
                                        it
                                    )
                                ) {
                                    // Only public circles whose id is not in the joined list get
                                    // setStateSix, so circles the user has already joined keep
                                    // their state.
                                    it.setStateSix()
                                }
                            }
                            if (isPublic) it else null
                        }
                        if (subCircles.isNotEmpty()) {
                            // This overwrites circles on the fetched category object itself, and
                            // categories left with no circles are skipped.
                            it.circles = subCircles.toMutableList()
                            subCategoryList += it
                        }
                    }
                }
                if (subCategoryList.isNotEmpty()) {
                    newCategoryList += subCategoryList
                }
            }
            // The stored list is swapped on Main, the thread where filterCircles and the views
            // read it.
            withContext(Dispatchers.Main) {
                _categoryList.clear()
                _categoryList += newCategoryList
            }
        }
    }

    private suspend fun getCircleListForWeb(): List<CircleInfoDTO> {
        val globalHint =
            AppComponent.instance.context.getString(R.string.publisher_select_profile_circle_hint)
        val input = CircleQueryParams(source = 1, hint = globalHint)
        val notJoinHint = AppComponent.instance.context.getString(R.string.personal_space_name)
        var list: MutableList<CircleInfoDTO>
        val result = circleJoinedListRepository.getJoinedCircleList(input)
        if (result is Result.Success) {
            list = result.data.toMutableList()
            if (list.isNotEmpty()) {
                // A personal-space entry is appended only when the list has no new-circle item. An
                // empty result or a failed result gets the personal-space entry alone.
                if (list.none { it.isNewCircle() }) {
                    list.add(
                        CircleInfoDTO.FACTORY.createPersonalSpace(
                            notJoinHint,
                            input.hint
                        )
                    )
                }
            } else {
                list.add(
                    CircleInfoDTO.FACTORY.createPersonalSpace(
                        notJoinHint,
                        input.hint
                    )
                )
            }
        } else {
            list = mutableListOf<CircleInfoDTO>(
                CircleInfoDTO.FACTORY.createPersonalSpace(
                    notJoinHint,
                    input.hint
                )
            )
        }
        if (!filterEnabled) {
            list = list.filterNot { it.isNewCircle() }.toMutableList()
        }
        return list
    }

    /**
     * Membership is decided by id alone, not by object identity.
     */
    private fun List<CircleInfoDTO>.containsCircleId(circle: CircleInfoDTO): Boolean {
        this.forEach {
            if (it.id == circle.id) {
                return true
            }
        }
        return false
    }

    private fun matchesSearch(
        keyWord: String,
        circle: CircleInfoDTO,
        circleList: List<CircleInfoDTO>): Boolean {
        // New circles, circles in state five and circles already collected are excluded. The rest
        // match on a case-insensitive substring, and a null name never matches.
        return if (circle.isNewCircle() || circle.isStateFive() || circleList.containsCircleId(circle)) {
            false
        } else {
            circle.name?.contains(keyWord, ignoreCase = true) ?: false
        }
    }

    fun clearJoinedCircles() {
        _joinedCircleList.clear()
    }

    fun triggerCircleList() {
        _circleListLiveData.value = Unit
    }

    fun filterCircles(keyWord: String) {
        val mergedList = arrayListOf<CircleInfoDTO>()
        // Each category is checked against mergedList, which holds the circles kept from earlier
        // categories. For example, if "Running" matches "run" under my circles first, the same id
        // is skipped in a later category.
        categoryView.forEach {
            val filteredSubList = it.circles?.filter { circle ->
                matchesSearch(keyWord, circle, mergedList)
            }

            if (!filteredSubList.isNullOrEmpty()) {
                mergedList += filteredSubList
            }
        }

        // The previous results are always cleared, so a search with no matches leaves the
        // joined-circle list empty.
        _joinedCircleList.clear()
        if (mergedList.isNotEmpty()) _joinedCircleList += mergedList
    }

    fun setState(state: CircleSelectState) {
        // Emitting from a launched coroutine lets setState be called from any thread, and the
        // value is delivered on Main.
        viewModelScope.launch(Dispatchers.Main) {
            _state.emit(state)
        }
    }

}
