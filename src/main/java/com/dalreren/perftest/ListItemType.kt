/*
 * Each row type carries its layout resource id; SocialUiType is another name for this enum.
 */
package com.dalreren.perftest

import androidx.annotation.LayoutRes
import com.oplus.community.social.R

enum class ListItemType(
    @LayoutRes
    val layoutId: Int
) {
    HEADER(R.layout.layout_item_header),// Header标识
    EMPTY(R.layout.layout_item_empty),//空态标识
    CONVERSATION(R.layout.layout_item_conversation),//会话标识
}

typealias SocialUiType = ListItemType
