/*
 * An outgoing image message that starts as SENDING and is summarised with the same picture text
 * whatever its file is; fileInfo and content both read info.
 */
package com.dalreren.perftest

import android.content.Context
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.resources.R

/**
 * An image the user sends in conversation [groupId] to [receiverUid], from the file [info].
 */
class LocalAttachmentMessage(
    override val mId: Long,
    override val messageVersion: Long,
    val groupId: Long,
    val receiverUid: Long,
    var info: LocalAttachmentInfo,
) : AttachmentMessage {

    override var status: MessageStatus = MessageStatus.SENDING

    /**
     * Setting fileInfo replaces info, so fileInfo, content and info always agree.
     */
    override var fileInfo: LocalAttachmentInfo
        get() = info
        set(value) {
            info = value
        }

    val content: LocalAttachmentInfo get() = info

    override fun getDisplayText(context: Context): String = context.getString(R.string.nova_community_message_picture_comment)
}
