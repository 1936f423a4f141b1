/*
 * Loads a user's medal list from the repository once the model is built. It publishes the list
 * through medalDetails as Loading, then Success paired with the selected medal, or Failure. The
 * user id and medal id come from saved state. Acquiring or equipping a medal stores its id, posts
 * a bus update event and reloads, so the new load selects it. A click only re-marks the cached
 * list and sends no request.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.bus.LiveDataBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MedalDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: MedalRepository
) : ViewModel() {

    val userIdData: MutableLiveData<Long> = savedStateHandle.getLiveData("key_medal_details_user_id")
    val currentUserData: MutableLiveData<Boolean> = savedStateHandle.getLiveData("key_current_user")
    val medalIdData: MutableLiveData<String> = savedStateHandle.getLiveData("key_medal_id")

    private val mutableMedalDetails = MutableLiveData<Result<Pair<Medal?, List<Medal>>>>()
    val medalDetails get() = mutableMedalDetails as LiveData<Result<Pair<Medal?, List<Medal>>>>
    /**
     * Set after a successful acquire or equip. When it is non-empty it overrides the saved medal
     * id in buildDetailsResult.
     */
    private var selectedMedalId:String?=null
    init {
        loadMedalDetails()
    }

    /**
     * If several medals match, findLast makes the last one in the list win.
     */
    private fun findMedalById(medalId: String?, medals: List<Medal>): Medal? =
        medals.findLast { it.matchesId(medalId) }

    private fun buildDetailsResult(
        medalId: String?,
        medals: List<Medal>
    ): Pair<Medal?, List<Medal>> {
        // For example, after equipping "7" it looks up "7" even if saved state holds "12". When
        // selectedMedalId is null or empty it falls back to medalId.
        val selectId = selectedMedalId.takeIf { !it.isNullOrEmpty() } ?: medalId
        return findMedalById(selectId, medals) to medals
    }

    private fun loadMedalDetails() {
        viewModelScope.launch(Dispatchers.Default) {
            mutableMedalDetails.postValue(Result.Loading)
            val medalId = medalIdData.value?.ifEmpty { "" } ?: ""
            // A user id of 0 is sent as null, the same as a missing one.
            val userId = userIdData.value.takeIf { id -> id != 0L }
            when (val result = repository.getMedalDetailsDTO(medalId, userId)) {
                is Result.Success -> {
                    // Passes the raw saved medal id, which may be null, not the defaulted one.
                    mutableMedalDetails.postValue(Result.Success(buildDetailsResult(medalIdData.value, result.data)))
                }
                is Result.Failure -> {
                    mutableMedalDetails.postValue(Result.Failure(result.exception))
                }
                else -> Unit
            }
        }
    }

    /**
     * medalId must parse as a Long to build the request.
     */
    fun acquireMedal(context: Context, medalId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            when (val result = repository.receiveMedal(MedalIdRequest(medalId.toLong()))) {
                is Result.Success -> {
                    selectedMedalId=medalId
                    LiveDataBus.getLiveData<Any>("event_update_medal_detail").postValue(Unit)
                    loadMedalDetails()
                }
                is Result.Failure -> {
                    withContext(Dispatchers.Main) { result.showResultError(null) }
                }
                else -> Unit
            }
        }
    }

    /**
     * The call form of the details page: [medalDetails].
     */
    fun medalDetails(): LiveData<Result<Pair<Medal?, List<Medal>>>> = medalDetails

    /**
     * Whether the medals shown are the signed-in user's own.
     */
    fun isMe(): LiveData<Boolean> = currentUserData

    /**
     * The call form of the details page's selector row: [onMedalClicked].
     */
    fun selectMedal(id: String) = onMedalClicked(id)

    fun onMedalClicked(id: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // Does nothing unless the last value set is a Success with a selected medal. A value
            // that has been posted but not yet dispatched is not seen here.
            val result = mutableMedalDetails.value as? Result.Success ?: return@launch
            val medalDetails = result.data
            val selected = medalDetails.first
            if (selected == null) return@launch

            val menu = medalDetails.second
            var currentSelectedMedal: Medal? = null
            // Changes the cached medals in place: each medal whose id equals id is marked
            // selected, and the last of these is posted as the selection. If none matches, the
            // selection is null.
            menu.forEach { medal ->
                medal.selected = medal.id == id
                if (medal.selected) {
                    currentSelectedMedal = medal
                }
            }
            mutableMedalDetails.postValue(
                Result.Success(currentSelectedMedal to menu)
            )
        }
    }

    /**
     * Same flow as acquireMedal, but sends the equip request.
     */
    fun equipMedal(context: Context, medalId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            when (val result = repository.equipMedal(MedalIdRequest(medalId.toLong()))) {
                is Result.Success -> {
                    selectedMedalId=medalId
                    LiveDataBus.getLiveData<Any>("event_update_medal_detail").postValue(Unit)
                    loadMedalDetails()
                }

                is Result.Failure -> {
                    withContext(Dispatchers.Main) { result.showResultError(null) }
                }

                else -> Unit
            }
        }
    }
}
