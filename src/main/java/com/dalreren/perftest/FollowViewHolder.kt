/*
 * Binds a row's follow state to its follow button, and to its unfollow button only when isMe is
 * true.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.FollowState

class FollowViewHolder(val binding: FollowingItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(followState: FollowState, isMe: Boolean) {
        followState.bindButtons(binding.buttonFollow, if (isMe) binding.buttonUnfollow else null)
    }
}
