package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

/**
 * This message as a chat row: on the other user's side when [other] sent it, else on the signed-in
 * user's side.
 */
fun ChatMessage.toViewModel(other: UserInfo, dateFormats: DateFormats): MessageItem {
    val source = MessageSource.Remote(this)
    val fromOther = getFromId() == other.id
    val user = if (fromOther) other else AppComponent.instance.service.currentUser ?: other
    return when {
        isMediaMessage() && fromOther -> OtherMediaMessageItem(source, user, dateFormats)
        isMediaMessage() -> MediaMessageItem(source, user, dateFormats)
        else -> TextMessageItem(source, user, dateFormats)
    }
}

/**
 * The call forms the chat view model uses.
 */
@JvmName("toViewModelsOf")
fun toViewModels(messages: List<ChatMessage>, user: UserInfo, dateFormats: DateFormats) = messages.toViewModels(user, dateFormats)

@JvmName("createItemViewModelOf")
fun createItemViewModel(source: MessageSource, dateFormats: DateFormats) = source.createItemViewModel(dateFormats)

/**
 * The name the chat gives an image message on its way.
 */
typealias ImageMessage = AttachmentMessage

/**
 * Uploads this image and sends it to its conversation, after the message of [preTime].
 */
suspend fun AttachmentMessage.send(repository: SocialRepository, imageRepository: ImageRepository, preTime: Long): Result<ChatPage> {
    val message = this as LocalAttachmentMessage
    val upload = imageRepository.uploadImageForChatMessage(message.groupId, message.receiverUid, fileInfo.uri) {}
    if (upload !is Result.Success) {
        message.status = MessageStatus.FAILED
        return upload as? Result.Failure ?: Result.Failure(IllegalStateException("upload failed"))
    }
    val attachments = imageRepository.createAttachmentsForChat(ChatAttachments(listOf(upload.data.convertToImageResult(null))))
    val ids = (attachments as? Result.Success)?.data?.mapNotNull { it.toLongOrNull() }
    if (ids.isNullOrEmpty()) {
        message.status = MessageStatus.FAILED
        return attachments as? Result.Failure ?: Result.Failure(IllegalStateException("no attachment"))
    }
    return repository.postChatImgMsg(message.groupId, ids, preTime, message.receiverUid).also {
        message.status = if (it is Result.Success) MessageStatus.SENT else MessageStatus.FAILED
    }
}
