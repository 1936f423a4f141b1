/*
 * Binds a follow message row and runs follow or unfollow requests from its two buttons. bind
 * stores the current time and wires both buttons to performAction. performAction puts the
 * message's follow state into loading, calls the view model on the IO dispatcher, then settles
 * that state on the main thread from the Result. The follow state lives on the message rather than
 * the holder, so it outlasts a rebind.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowMessageViewHolder(
    parent: ViewGroup,
    viewType: Int,
    dateFormats: DateFormats,
    viewModel: FollowMessageViewModel,
    private val lifecycleScope: LifecycleCoroutineScope
) :
    BaseBindingViewHolder<FollowMessageBinding>(parent, viewType, viewModel) {

    init {
        binding?.setDateFormats(dateFormats)
    }

    private fun performAction(
        data: FollowMessageBinding,
        sm: Message,
        block: suspend (userId: Long) -> Result<*>
    ) {
        // Showing loading and rebinding the buttons first makes the tap visible before the request
        // returns.
        sm.followState.apply {
            showLoading()
            bindButtons(data.followButton, data.unfollowButton)
        }
        // The request runs on IO; every follow-state and view change waits for the switch back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val res = block(sm.user.id)
            withContext(Dispatchers.Main) {
                // The holder may have been rebound to another message meanwhile: the follow state
                // is always settled, the buttons are rebound only if it still shows this message.
                run {
                    when (res) {
                        is Result.Success -> sm.followState.onSuccess()
                        is Result.Failure -> {
                            sm.followState.onFailure()
                            val error = res.exception
                            Logger.d("FollowMessageViewHolder", null, error)
                            // An ApiException with this exact code marks the state as rejected
                            // instead of showing a toast; every other failure shows the error
                            // toast.
                            if (error is ApiException && error.code == 10431) {
                                sm.followState.onRejected()
                            } else {
                                res.showErrorToast()
                            }
                        }
                        else -> {}
                    }
                    if (data.message == sm) sm.followState.bindButtons(data.followButton, data.unfollowButton)
                }
            }
        }
    }

    override fun bind(bean: BindingBean<*>) {
        super.bind(bean)
        System.currentTimeMillis().apply {
            binding?.setVariable(BR.currentTime, this)
        }

        (bean.data as Message).apply {
            followState.bindButtons(binding?.followButton, binding?.unfollowButton)
        }
        binding?.let { data ->
            data.followButton.setOnClickListener {
                // The listener captures this bind's bean, so a tap acts on the message bound when
                // the listener was set.
                performAction(data, bean.data as Message) { userId ->
                    viewModel.followUser(userId)
                }
            }
            data.unfollowButton.setOnClickListener {
                performAction(data, bean.data as Message) { userId ->
                    viewModel.unfollowUser(userId)
                }
            }
        }
    }

}
