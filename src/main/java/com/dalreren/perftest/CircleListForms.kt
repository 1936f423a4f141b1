package com.dalreren.perftest

import android.content.Context
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO

/** The all-circles page's name for the circles it lists. */
typealias CircleBaseItem = CircleInfoDTO

/** The failure's [Result.Error.exception], as the circle lists read it. */
fun Result.Error.getException(): Exception = exception

/** The success's [Result.Success.data], as the circle lists read it. */
fun <T> Result.Success<T>.getValue(): T = data

/** Asks [message]: each button runs its click, then the dialog closes. */
fun Context.showDialog(
    message: Int,
    positiveButtonText: Int,
    negativeButtonText: Int,
    positiveButtonClick: () -> Unit,
    negativeButtonClick: () -> Unit,
) {
    COUIAlertDialogBuilder(this)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { _, _ -> positiveButtonClick() }
        .setNegativeButton(negativeButtonText) { _, _ -> negativeButtonClick() }
        .show()
}

/** Asks the all-circles page to load its categories again (a leave event that is not `true`). */
object RefreshHelper {
    fun refresh() {
        LiveDataBus.getLiveData<Any>("event_leave_circle").value = false
    }
}
