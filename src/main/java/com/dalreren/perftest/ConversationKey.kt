package com.dalreren.perftest

/**
 * A conversation as a row of the social tab.
 */
class ConversationKey(data: ChatConversation) : SocialUiItem<ChatConversation>(ListItemType.CONVERSATION, data) {
    /**
     * Rows compare by their conversation.
     */
    override fun equals(other: Any?): Boolean = other is ConversationKey && other.data == data

    override fun hashCode(): Int = socialUiType.hashCode() + data.hashCode()
}

typealias ConversationUiModel = ConversationKey
