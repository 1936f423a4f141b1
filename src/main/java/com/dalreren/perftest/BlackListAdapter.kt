/*
 * Shows blocked users in a list where each row's remove button unblocks that user. Binding fills
 * the row and wires the button. A click shows loading, calls viewModel.unblockUser on the IO
 * dispatcher, then on the main thread stops loading and either tells viewModel the user was
 * removed or shows the error. The diff callback is set in init, before any list is submitted.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.oplus.community.common.entity.SlimUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlackListAdapter(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val viewModel: BlackListViewModel
) : BaseBindingAdapter<SlimUserInfo, BlackListViewHolder>(0) {

    init {
        setDiffCallback(UserItemUtils.userDiffCallback)
    }

    override fun createItemHolder(
        parent: ViewGroup,
        viewType: Int
    ): BlackListViewHolder {
        return BlackListViewHolder(
            ItemBlackListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun bindItem(holder: BlackListViewHolder, item: SlimUserInfo) {
        holder.binding.user = item
        holder.binding.executePendingBindings()
        // Clears a loading state left over when a holder that was waiting on a request is reused
        // for another row.
        holder.binding.removeButton.stopLoading()
        holder.binding.removeButton.setOnClickListener {
            // The captured item, not the holder's current position, decides which user is
            // unblocked.
            removeUser(holder, item)
        }
    }

    private fun removeUser(holder: BlackListViewHolder, user: SlimUserInfo) {
        holder.binding.removeButton.startLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val result = viewModel.unblockUser(user.id)
            // Switches back to the main thread because the button and the error display are view
            // work.
            withContext(Dispatchers.Main) {
                holder.binding.removeButton.stopLoading()
                when (result) {
                    is Result.Success -> {
                        viewModel.onUserRemoved(user)
                    }
                    is Result.Failure -> {
                        ActivityUtils.showError(result)
                    }
                    else -> {}
                }
            }
        }
    }

}
