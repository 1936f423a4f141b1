package com.dalreren.perftest

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import com.oplus.community.social.R
import com.oplus.community.resources.R as ResR

/**
 * Shows [count] unread items on [view]; no badge when there are none, "99+" past 99.
 */
fun bindUnreadCount(view: TextView, count: Int) {
    view.isVisible = count > 0
    view.text = if (count > 99) "99+" else count.toString()
}

/**
 * A conversation row: a tap opens the chat, a long press offers pinning (or unpinning) and
 * deleting the conversation.
 */
fun View.bindConversation(conversation: ChatConversation, viewModel: SocialViewModel) {
    setOnClickListener { viewModel.reportConversationOpened(conversation) }
    setOnLongClickListener { view ->
        val sticky = conversation.isSticky()
        val items = listOf(
            PopupListItem(null, view.context.getString(if (sticky) R.string.social_conversation_unpin else R.string.social_conversation_pin), false, false, true),
            PopupListItem(null, view.context.getString(ResR.string.nova_community_delete), false, false, true),
        )
        COUIPopupListWindow(view.context).apply {
            setItemList(items)
            setDismissTouchOutside(true)
            setOnItemClickListener { _, _, position, _ ->
                when {
                    position == 1 -> viewModel.removeConversation(conversation)
                    sticky -> viewModel.unpinConversation(conversation)
                    else -> viewModel.pinConversation(conversation)
                }
                dismiss()
            }
        }.show(view)
        true
    }
}
