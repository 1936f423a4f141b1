package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.UserInfo

/**
 * The users the signed-in user blocked from messaging them (item_message_block_user), a page at a
 * time; each row's button removes its user through [viewModel].
 */
class MessageSettingsAdapter(private val viewModel: MessageSettingsViewModel) :
    PagingDataAdapter<UserInfo, MessageSettingsAdapter.BlockedUserViewHolder>(userDiffCallback) {

    class BlockedUserViewHolder(val binding: ItemMessageBlockUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder =
        BlockedUserViewHolder(ItemMessageBlockUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        holder.binding.user = getItem(position)
        holder.binding.viewModel = viewModel
        holder.binding.executePendingBindings()
    }
}
