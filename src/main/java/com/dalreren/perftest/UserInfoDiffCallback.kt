package com.dalreren.perftest

import androidx.recyclerview.widget.DiffUtil
import com.oplus.community.common.entity.SlimUserInfo

/**
 * The callback for comparing two SlimUserInfo objects.
 */
class UserInfoDiffCallback : DiffUtil.ItemCallback<SlimUserInfo>() {
    override fun areItemsTheSame(oldItem: SlimUserInfo, newItem: SlimUserInfo): Boolean {
        // Identity is the id alone, so an item whose other fields change is treated as updated
        // rather than replaced.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: SlimUserInfo, newItem: SlimUserInfo): Boolean {
        // Note: 'equals()' is used for SlimUserInfo.
        return oldItem == newItem
    }
}
