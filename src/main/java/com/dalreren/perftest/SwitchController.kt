package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner

/**
 * Drives the settings' check-in reminder switch: turning it on asks the server to remind the user
 * and turning it off cancels the reminder. The server's answer sets the switch ([onSetChecked]);
 * a refused request puts it back ([onRestoreChecked] after a failed enable,
 * [onRevertCancellation] after a failed cancel), each called with false.
 */
class SwitchController(
    private val onSetChecked: (Boolean) -> Unit,
    private val onRestoreChecked: (Boolean) -> Unit,
    private val onRevertCancellation: (Boolean) -> Unit,
) {
    private val sessionProvider: SessionProvider = AppComponent.instance.globalPresenter
    private var owner: LifecycleOwner? = null

    fun createViewModel(): SessionProvider = sessionProvider

    fun bindLifecycle(owner: LifecycleOwner) {
        this.owner = owner
    }

    /** Starts following the answers to the reminder requests, while the bound lifecycle lasts. */
    fun start() {
        val owner = owner ?: return
        sessionProvider.checkInReminderLiveData2.observe(owner) { result ->
            when (result) {
                is Result.Success -> onSetChecked(true)
                is Result.Failure, is Result.Error -> onRestoreChecked(false)
                else -> {}
            }
        }
        sessionProvider.cancelReminderLiveData2.observe(owner) { result ->
            when (result) {
                is Result.Success -> onSetChecked(false)
                is Result.Failure, is Result.Error -> onRevertCancellation(false)
                else -> {}
            }
        }
    }

    fun enable() = sessionProvider.reminderForCheckIn()

    fun disable() = sessionProvider.cancelReminderForCheckIn()
}
