package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.UserInfo

/** The avatar list's row under the name its adapter uses. */
typealias AvatarItemBinding = LayoutAiAssistAvatarItemBinding

/** One row of the AI-assistant avatar list: the user's avatar and name. */
class AvatarViewHolder(private val binding: AvatarItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(user: UserInfo) {
        binding.setUserInfo(user)
        binding.executePendingBindings()
    }
}
