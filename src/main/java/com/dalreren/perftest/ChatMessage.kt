/*
 * Holds one chat message as Gson reads it from the JSON keys id, ctime, fuid, gid, msg and
 * attachments. The fields are private and read through getters, and msg is the only one that can
 * be changed afterwards. Equality and hashing cover all six fields, so two messages are equal only
 * when every field matches.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import com.oplus.community.model.entity.AttachmentInfoDTO

class ChatMessage {
    @SerializedName("id")
    private var id: Long = 0

    @SerializedName("ctime")
    private var ctime: Long = 0

    @SerializedName("fuid")
    private var fromId: Long = 0

    @SerializedName("gid")
    private var gid: Long = 0

    @SerializedName("msg")
    private var msg: String? = null

    @SerializedName("attachments")
    private var attachments: List<AttachmentInfoDTO>? = null


    fun getAttachments(): List<AttachmentInfoDTO>? {
        return attachments
    }

    /**
     * The name the chat screen gives [getId].
     */
    val msgId: Long get() = id

    /**
     * True for a message of images rather than text.
     */
    fun isMediaMessage(): Boolean = !attachments.isNullOrEmpty()

    fun getCtime(): Long {
        return ctime
    }

    fun getFromId(): Long {
        return fromId
    }

    fun getGid(): Long {
        return gid
    }

    fun getId(): Long {
        return id
    }

    fun getMsg(): String? {
        return msg
    }

    /**
     * This is the only mutator, and msg feeds hashCode, so changing it on a message already held
     * in a hash set or map key changes where it hashes.
     */
    fun setMsg(msg2: String?) {
        msg = msg2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessage) return false

        if (id != other.id) return false
        if (ctime != other.ctime) return false
        if (fromId != other.fromId) return false
        if (gid != other.gid) return false
        if (msg != other.msg) return false
        // Lists compare element by element through the elements' equals, and two null lists count
        // as equal.
        if (attachments != other.attachments) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31; a null msg or null attachments
        // contributes 0, which agrees with equals treating two nulls as equal.
        var result = id.hashCode()
        result = 31 * result + ctime.hashCode()
        result = 31 * result + fromId.hashCode()
        result = 31 * result + gid.hashCode()
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatMessage(id=$id, ctime=$ctime, fromId=$fromId, gid=$gid, msg=$msg, attachments=$attachments)"
    }


}
