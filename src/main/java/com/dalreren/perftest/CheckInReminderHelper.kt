package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner

/**
 * The check-in reminder of the check-in dialog, shared with the settings switch through the app's
 * [SessionProvider]. [onCompatInitCheck] is told whether the reminder is on already;
 * [onResult] gets each answer to a reminder request.
 */
class CheckInReminderHelper(
    private val onCompatInitCheck: (Boolean) -> Unit,
    private val onResult: (Boolean) -> Unit,
) {
    private val sessionProvider: SessionProvider = AppComponent.instance.globalPresenter

    /**
     * Follows the answers while [owner] lasts.
     */
    fun attach(owner: LifecycleOwner) {
        sessionProvider.checkInReminderLiveData2.observe(owner) { result ->
            onResult(result is Result.Success && result.data == true)
        }
    }

    /**
     * Tells [onCompatInitCheck] whether the reminder is on, so the dialog drops its entry.
     */
    fun dismissReminder() {
        val result = sessionProvider.checkInReminderLiveData2.value
        onCompatInitCheck(result is Result.Success && result.data == true)
    }

    fun requestReminder() = sessionProvider.reminderForCheckIn()
}
