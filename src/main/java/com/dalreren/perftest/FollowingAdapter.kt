/*
 * Paging adapter that lists followed users and lets each row follow or unfollow them. A click
 * starts a transform on the user's relation state and rebinds the row at once. The request then
 * runs on a background dispatcher in the lifecycle scope. Back on the main thread, the transform
 * is committed or reverted, the manual state is recorded, and the row is rebound only if it still
 * shows that user.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingDataAdapter as BasePagingAdapter
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowingAdapter(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val viewModel: FollowingViewModel
) : BasePagingAdapter<UserInfo, FollowViewHolder>(userDiffCallback) {

    /**
     * isDisplayFollowing is the state the click aims for: it becomes the manual state on success
     * and its negation on failure.
     */
    private fun bindHandler(
        holder: FollowViewHolder,
        following: UserInfo,
        isDisplayFollowing: Boolean,
        method: suspend (Long) -> Result<Any>){
        // beginTransform acts on the user's own relationInfo object, and the holder is then bound
        // to that same object.
        val followState = following.relationInfo.apply { beginTransform() }
        holder.bind(followState, viewModel.displayConfig())

        // The request is tied to lifecycleScope, so it is cancelled when that lifecycle is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            val result:Result<Any> = method.invoke(following.id)
            withContext(Dispatchers.Main){
                // The holder may have been rebound to another user in the meantime; the relation
                // state is always settled, the row is rebound only if it still shows this user.
                run {
                    when(result){
                        is Result.Success -> {
                            following.relationInfo.commitTransform()
                            following.relationInfo.updateManualState(isDisplayFollowing)
                        }
                        is Result.Failure -> {
                            following.relationInfo.revertTransform()
                            val exception = result.exception
                            // Error code 10431 is handled on its own: the relation state is
                            // toggled instead of showing an error toast.
                            if(exception is ApiException && exception.code == 10431){
                                following.relationInfo.toggleState()
                            }else{
                                result.showErrorToast()
                            }
                            // For example, a failed follow (true) records a manual state of false.
                            following.relationInfo.updateManualState(isDisplayFollowing.not())
                        }
                        else -> {}
                    }
                    if (holder.binding.userInfo == following) holder.bind(following.relationInfo,viewModel.displayConfig())
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: FollowViewHolder,
        position: Int
    ) {

        val followingUser = getItem(position)

        // A null item, which is a paging placeholder, leaves the row as it was.
        followingUser?.let { userItem ->
            holder.binding.userInfo = userItem
            // Rows where isSelf is true hide both buttons and get no new click handlers.
            if (userItem.isSelf()) {
                holder.binding.buttonFollow.visibility = View.GONE
                holder.binding.buttonUnfollow.visibility = View.GONE
            } else {
                holder.bind(userItem.relationInfo, viewModel.displayConfig())
                holder.binding.buttonFollow.setOnClickListener() {
                    // When the login check returns true, the follow click stops here.
                    if (LoginNavigator.interceptIfNotLoggedIn()) return@setOnClickListener
                    bindHandler(holder, userItem, true) {
                        TrackHelper.trackFollow("Profile_FollowingDetails")
                        viewModel.followUser(it)
                    }
                }

                holder.binding.buttonUnfollow.setOnClickListener() {
                    bindHandler(holder, userItem, false) {
                        TrackHelper.trackUnfollow("Profile_FollowingDetails")
                        viewModel.unfollowUser(it)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FollowViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = FollowingItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FollowViewHolder(binding)
    }


}
