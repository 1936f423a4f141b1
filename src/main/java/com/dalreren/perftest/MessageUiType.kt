package com.dalreren.perftest

import androidx.annotation.LayoutRes
import com.oplus.community.social.R

/**
 * The kinds of rows of the chat and of the notifications, each with its layout (also the view type).
 */
enum class MessageUiType(@LayoutRes val viewType: Int) {
    MINE_TEXT(R.layout.layout_item_chat_normal_mine),
    OTHER_TEXT(R.layout.layout_item_chat_normal_other),
    MINE_IMG(R.layout.layout_item_chat_img_mine),
    OTHER_IMG(R.layout.layout_item_chat_img_other),
    NORMAL_MESSAGE(R.layout.layout_item_message_content),
    FOLLOW_MESSAGE(R.layout.layout_item_follew_message_content),
}

typealias UiType = MessageUiType
