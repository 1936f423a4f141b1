/*
 * View holder that shows a JoinedCircle item in the joined-circle layout and passes the item event
 * handler to BaseViewHolder.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

class MyJoinedCircleViewHolder(parent: ViewGroup, handler: ItemEventHandler) :
    BaseViewHolder<JoinedCircle>(
        parent,
        R.layout.layout_view_my_joined_circle_layout,
        handler
    )
