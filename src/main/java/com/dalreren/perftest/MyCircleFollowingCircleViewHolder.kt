package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

/**
 * 关注的圈子 列表的ViewHolder
 */
internal class MyCircleFollowingCircleViewHolder(parent: ViewGroup, handler: CircleClickHandler) :
    BaseViewHolder<CircleItem>(
        parent,
        R.layout.layout_my_circle_following_circle_layout, handler
    )
