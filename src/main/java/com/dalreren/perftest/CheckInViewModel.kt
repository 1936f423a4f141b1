package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.resources.R
import com.oplus.reward.entity.RecordSetDTO
import kotlinx.coroutines.launch
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The daily check-in: checks the user in (unless today is done already) and loads the week's
 * check-ins for the dialog; and turns the check-in reminder on.
 */
class CheckInViewModel(private val repository: CheckInRepository = CheckInRepositoryImpl()) : ViewModel() {

    private val _resultLiveData = MutableLiveData<Result<CheckInStatus>>()
    val resultLiveData: LiveData<Result<CheckInStatus>> = _resultLiveData

    private val permissionLiveData = MutableLiveData<Result<Boolean>>()

    /**
     * The last successful check-in, null before one.
     */
    var status: CheckInStatus? = null
        private set

    /**
     * Set while the dialog waits for the answer to its own reminder request.
     */
    var isReminderRequested = false

    fun startCheckIn() {
        _resultLiveData.value = Result.Loading
        viewModelScope.launch {
            val before = repository.getRecordForCheckIn(0)
            if (before is Result.Failure) {
                _resultLiveData.value = before
                return@launch
            }
            var week = (before as Result.Success).data
            val alreadyCheckedIn = week.records.orEmpty().any { it.checkedIn && it.isToday() }
            var points = 0
            if (!alreadyCheckedIn) {
                val result = repository.checkIn()
                if (result is Result.Failure) {
                    _resultLiveData.value = result
                    return@launch
                }
                points = (result as Result.Success).data.points
                week = (repository.getRecordForCheckIn(0) as? Result.Success)?.data ?: week
            }
            val newStatus = CheckInStatus(week.continuousDays, alreadyCheckedIn, points, week.records.orEmpty(), week.url)
            status = newStatus
            _resultLiveData.value = Result.Success(newStatus)
        }
    }

    /**
     * One item per day of the week, labelled with the weekday's short name.
     */
    fun getCheckInRecords(context: Context): List<CheckInRecordsAdapter.Item> {
        val weekdays = DateFormatSymbols.getInstance(context.resources.configuration.locales[0]).shortWeekdays
        return status?.records.orEmpty().mapIndexed { index, record ->
            // Monday first: Calendar.MONDAY is 2, SUNDAY is 1.
            val day = (Calendar.MONDAY - 1 + index) % 7 + 1
            CheckInRecordsAdapter.Item(weekdays[day], record.points, record.checkedIn, record.isToday())
        }
    }

    /**
     * The rewards the dialog offers beyond the check-in.
     */
    fun getExtendsItems(context: Context): List<ThumbnailItem> = listOf(
        ThumbnailItem(R.drawable.ic_complete, context.getString(R.string.nova_community_label_points)),
        ThumbnailItem(R.drawable.ic_complete, context.getString(R.string.nova_community_check_in_red_coins)),
    )

    fun permissionResult(): LiveData<Result<Boolean>> = permissionLiveData

    fun enableReminder() {
        viewModelScope.launch {
            permissionLiveData.value = repository.reminderForCheckIn()
        }
    }

    private fun RecordSetDTO.Record.isToday(): Boolean =
        System.currentTimeMillis() - date in 0 until 24 * 60 * 60 * 1000L
}
