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

/** Dims behind the dialog [window], as the joined-circles page asks it. */
fun Context.setupDialogWindow(window: android.view.Window?) = setWindowDim(this, window)

/** Shows the text of string resource [resId]. */
fun Context.showToast(resId: Int) = showToastRes(resId)

/**
 * What a row of the joined-circles page asks its page for; every answer but opening the circle is
 * optional.
 */
interface CategoryActions {
    fun onFollowClick(dto: CircleInfoDTO, position: Int, callback: (Result<Boolean>) -> Unit) {}

    fun onUnfollowClick(dto: CircleInfoDTO, position: Int, callback: (Result<Boolean>) -> Unit) {}

    fun onCircleClick(circle: CircleInfoDTO, position: Int)

    fun onJoinStateChanged(isJoin: Boolean, dto: CircleInfoDTO, position: Int) {}

    fun onCircleListChanged() {}

    fun onCategoryClick(dto: com.oplus.community.common.entity.CircleCategoryDTO, position: Int) {}
}
