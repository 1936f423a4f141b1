package com.dalreren.perftest

import android.view.ViewGroup

/**
 * The rows above the conversations. Each opens its notifications: activity, likes, new followers,
 * or the system notifications (type -1).
 */
class HeaderViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: SocialViewModel,
) : ViewModelViewHolder<LayoutItemHeaderBinding>(parent, viewType, viewModel) {

    init {
        binding?.run {
            normal.setOnClickListener { viewModel.reportSystemNotification(NotificationType.Normal.type) }
            likes.setOnClickListener { viewModel.reportSystemNotification(NotificationType.Like.type) }
            newFollowers.setOnClickListener { viewModel.reportSystemNotification(NotificationType.Followed.type) }
            notification.setOnClickListener { viewModel.reportSystemNotification(-1) }
        }
    }
}
