package com.dalreren.perftest

import android.content.Context
import com.oplus.community.resources.R

/**
 * Where a chat row's message comes from: the server ([Remote]), an image being sent ([Local]) or
 * one whose sending failed ([Pending]).
 */
sealed class MessageSource {
    abstract val id: Long

    /**
     * When the message was sent (or made, for one not sent yet).
     */
    abstract val time: Long

    val timestamp: Long get() = time

    /**
     * Tells rows apart across the kinds: a local message and a server one may share an id.
     */
    val key: String get() = "${javaClass.simpleName}:$id"

    abstract fun getDisplayContent(context: Context): String

    class Remote(val message: ChatMessage) : MessageSource() {
        override val id: Long get() = message.getId()
        override val time: Long get() = message.getCtime()
        val attachmentManager: ChatMessage get() = message

        override fun getDisplayContent(context: Context): String =
            if (message.isMediaMessage()) context.getString(R.string.nova_community_message_picture_comment) else message.getMsg().orEmpty()

        override fun equals(other: Any?): Boolean = other is Remote && other.message == message

        override fun hashCode(): Int = message.hashCode()
    }

    class Local(val body: AttachmentMessage) : MessageSource() {
        override val id: Long get() = body.mId
        override val time: Long get() = body.messageVersion
        val attachmentManager: AttachmentMessage get() = body

        override fun getDisplayContent(context: Context): String = body.getDisplayText(context)
    }

    class Pending(val body: AttachmentMessage) : MessageSource() {
        override val id: Long get() = body.mId
        override val time: Long get() = body.messageVersion
        val attachmentManager: AttachmentMessage get() = body

        override fun getDisplayContent(context: Context): String = body.getDisplayText(context)
    }
}

/**
 * The names the chat rows give [MessageSource].
 */
typealias MessageData = MessageSource

typealias AttachmentSource = MessageSource
