package com.dalreren.perftest

import android.content.Context
import com.oplus.community.model.entity.LocalAttachmentInfo

/**
 * Represents a message that includes an attachment.
 */
interface AttachmentMessage {
    /** The unique identifier for the message. */
    val mId: Long

    /** The timestamp of the message creation. */
    val messageVersion: Long

    /** The current status of the message. */
    val status: MessageStatus

    /** The file being sent. */
    var fileInfo: LocalAttachmentInfo

    /**
     * Retrieves displayable text for this message, based on the provided context.
     *
     * @param context The context used to build the text.
     * @return The display text as a string.
     */
    fun getDisplayText(context: Context): String

    companion object {
        /**
         * Incremented before use, so the first id is 2. Ids restart with the process, so they are
         * unique only within one run.
         */
        private var idCounter = 1L

        /**
         * Factory method to create an instance of a message with an attachment.
         *
         * @param groupId The identifier of the group to which the message belongs.
         * @param receiverUid The user ID of the message receiver.
         * @param localAttachmentInfo Information about the local attachment.
         * @return An instance of a message implementing the AttachmentMessage interface.
         */
        fun create(groupId: Long, receiverUid: Long, localAttachmentInfo: LocalAttachmentInfo): AttachmentMessage {
            idCounter += 1 // Increment the unique message ID.
            // The creation time in milliseconds becomes the messageVersion.
            val timestamp = System.currentTimeMillis() // Get current timestamp.

            return LocalAttachmentMessage(
                mId = idCounter,
                messageVersion = timestamp,
                groupId = groupId,
                receiverUid = receiverUid,
                info = localAttachmentInfo,
            )
        }
    }
}
