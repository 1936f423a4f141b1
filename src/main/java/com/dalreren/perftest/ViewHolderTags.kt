package com.dalreren.perftest

import com.oplus.community.publisher.R

/**
 * 设置 ViewHolder tag 时使用的 key
 */
val viewHolderTagId = R.id.tag_view_holder
