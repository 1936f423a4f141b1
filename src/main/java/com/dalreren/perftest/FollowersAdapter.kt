/*
 * Pages user entries into follower rows and drives each row's follow button. Binding stores the
 * user on the row and hides the button for the current user. For anyone else, the relation info
 * sets up the button and a click handler is attached. A click starts a transform on the relation
 * info, redraws the button and calls the view model on the IO dispatcher. Back on the main thread,
 * the transform is committed or reverted, and the button is redrawn if the row still shows that
 * user.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingDataAdapter
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowersAdapter(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val viewModel: FollowersViewModel
) : PagingDataAdapter<UserInfo, FollowerViewHolder>(
    userDiffCallback
) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FollowerViewHolder {
        val binding = ItemFollowerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FollowerViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FollowerViewHolder, position: Int
    ) {
        getItem(position)?.let { userInfo ->
            holder.binding.apply {
                this.userInfo = userInfo
                if (userInfo.isSelf()) {
                    buttonFollow.isVisible = false
                    // This return leaves onBindViewHolder itself, because let and apply are
                    // inline, so the user's own row gets no click listener.
                    return
                }
                userInfo.relationInfo.bindButtons(buttonFollow, null)
                // A listener is attached only when bindButtons has left the button visible.
                if (buttonFollow.isVisible) {
                    buttonFollow.setOnClickListener {
                        // When requireLogin returns true the click does nothing more, so no
                        // transform starts and no event is tracked.
                        if (LoginHelper.requireLogin()) return@setOnClickListener
                        bindFollowHandler(holder, userInfo)
                        Analytics.trackEvent("Profile_FollowingDetails")
                    }
                }
            }
        }
    }

    private fun bindFollowHandler(
        holder: FollowerViewHolder, user: UserInfo
    ) {
        user.relationInfo.run {
            // The transform is begun and the button redrawn before the request runs. The coroutine
            // later ends it with commitTransform or revertTransform.
            beginTransform()
            bindButtons(holder.binding.buttonFollow, null)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val result = viewModel.fetchFollowers(user.id)
            // success or failure, we need to update the view
            withContext(Dispatchers.Main) {
                // The holder may have been rebound to another user meanwhile; commit and revert
                // always happen, rebinding only if it still shows this user.
                run {
                    if (result is Result.Success) {
                        user.relationInfo.commitTransform()
                    } else if (result is Result.Failure) {
                        user.relationInfo.revertTransform()
                        val exception = result.exception
                        // Failure code 10431 toggles the relation state after the revert instead
                        // of showing an error. Any other failure shows the result's error.
                        if (exception is ApiException && exception.code == 10431) {
                            user.relationInfo.toggleState()
                        } else {
                            result.showResultError()
                        }
                    }
                    // we need update button status
                    if (holder.binding.userInfo == user) {
                        user.relationInfo.bindButtons(holder.binding.buttonFollow, null)
                    }
                }
            }
        }
    }
}
