/*
 * Inserts a user mention into the reply input through a callback that supplies the current
 * adapter, view model, activity and target edit text. insertMention does nothing until the
 * callback is set. setFocusHandled stores a flag that is passed to the insert, and every call that
 * reaches the callback resets it to false afterwards.
 */
package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.resources.R

class ThreadReplyInputHelper() {
    private var focusHandled = false
    private var commonPostCallback: AvailableFocusCommonPostCallback? = null

    fun insertMention(
        binding: ReplyInputBinding,
        userInfo: SlimUserInfo?,
        modifyEditTextFocusInfoForNoFocusCallback: ((ReplyInputBinding) -> Unit)?
    ) {
        commonPostCallback?.let { callback ->
            val adapter = callback.getCurrentThreadAdapter()
            val viewModel = callback.getCurrentViewModel()
            val activity = callback.getAvailableActivity()
            if (userInfo != null) {
                // With no adapter the length check counts as not exceeded; when it is exceeded, a
                // toast is shown and nothing is inserted.
                val isExceeded = adapter?.checkInsertLength(
                    viewModel.isAnonymousPost,
                    viewModel.canPostThread,
                    viewModel.isAllowedComment,
                    userInfo
                ) {
                    showExceededToast(activity)
                } ?: false
                if (isExceeded) {
                    focusHandled = false
                    return
                }
                // Invoked before the target edit text is fetched, so any change it makes is seen
                // by getCurrentEditTextForFocus.
                modifyEditTextFocusInfoForNoFocusCallback?.invoke(binding)
                val targetView = callback.getCurrentEditTextForFocus(binding)
                PublisherItemsInsertUtils.insertUserMention(
                    viewModel.threadItems,
                    userInfo,
                    targetView,
                    viewModel.getItemAdapter(),
                    focusHandled
                )
            }
            focusHandled = false
        }
    }

    fun setCommonPostCallback(commonPostCallback: AvailableFocusCommonPostCallback?) {
        this.commonPostCallback = commonPostCallback
    }

    fun setFocusHandled(focusHandled: Boolean) {
        this.focusHandled = focusHandled
    }

    private fun showExceededToast(activity: FragmentActivity?) {
        activity?.showToast(R.string.nova_community_text_exceeded_toast)
    }
}
