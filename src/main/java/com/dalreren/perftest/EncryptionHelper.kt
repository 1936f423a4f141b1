/*
 * Prepends an IV to byte arrays and decrypts message text inside successful Result payloads in
 * place. The two Result extensions walk the Success data and call EncryptUtil.decrypt with the
 * given iv and key on each non-empty text. They write the output back only when it is non-empty,
 * and any non-Success result passes through unchanged. EncryptionHelper forwards straight to these
 * extensions.
 */
package com.dalreren.perftest

import javax.crypto.SecretKey

/**
 * Builds a new buffer with iv first and this array after it; for example, a 12-byte iv and 20
 * bytes of data give 32 bytes, with the data starting at index 12.
 */
fun ByteArray.prependIv(iv: ByteArray): ByteArray {
    return ByteArray(iv.size + this.size).also { combined ->
        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(this, 0, combined, iv.size, this.size)
    }
}

/**
 * The forms the repository calls: [data] with [iv] in front, and the decryptions below.
 */
@JvmName("prependIvTo")
fun prependIv(data: ByteArray, iv: ByteArray): ByteArray = data.prependIv(iv)

object EncryptionHelper {
    fun encryptTextFields(result: Result<ChatMessageData>, encryptUtil: EncryptUtil, secretKey: SecretKey, iv: ByteArray) =
        result.encryptTextFields(encryptUtil, secretKey, iv)

    fun encryptOptionFields(result: Result<CommonListData<ChatConversation>>, encryptUtil: EncryptUtil, secretKey: SecretKey, iv: ByteArray) =
        result.encryptOptionFields(encryptUtil, secretKey, iv)
}

fun Result<ChatMessageData>.encryptTextFields(
    encryptUtil: EncryptUtil,
    secretKey: SecretKey,
    iv: ByteArray
): Result<ChatMessageData> {
    return when (this) {
        is Result.Success -> {
            val data = this.data
            // Mutates the existing message objects, so the returned Success wraps the same data
            // instance; a null page or list skips the loop.
            data.messagePage?.chatMsgList?.forEach { message ->
                message.getMsg()?.let { msg ->
                    if (msg.isNotEmpty()) {
                        val decrypted = encryptUtil.decrypt(msg, iv, secretKey)
                        // A null or empty decryption leaves the original text in place.
                        if (!decrypted.isNullOrEmpty()) {
                            message.setMsg(decrypted)
                        }
                    }
                }
            }
            Result.Success(data)
        }
        else -> this
    }
}

fun Result<CommonListData<ChatConversation>>.encryptOptionFields(
    encryptUtil: EncryptUtil,
    secretKey: SecretKey,
    iv: ByteArray
): Result<CommonListData<ChatConversation>> {
    return when (this) {
        is Result.Success -> {
            val conversationList = this.data
            conversationList.items.forEach { conversation ->
                conversation.lastMsg?.let { lastMsg ->
                    if (lastMsg.isNotEmpty()) {
                        val decrypted = encryptUtil.decrypt(lastMsg, iv, secretKey)
                        if (!decrypted.isNullOrEmpty()) {
                            conversation.lastMsg = decrypted
                        }
                    }
                }
            }
            Result.Success(conversationList)
        }
        else -> this
    }
}
