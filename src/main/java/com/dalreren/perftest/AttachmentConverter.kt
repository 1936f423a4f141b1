package com.dalreren.perftest

import com.google.gson.reflect.TypeToken
import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * Room type converter for a comment's attachments, stored in the attachments column of comments
 * as JSON.
 */
class AttachmentConverter {
    private val type = object : TypeToken<List<AttachmentInfoDTO>>() {}.type

    fun toJson(attachments: List<AttachmentInfoDTO>?): String? =
        attachments?.let { JsonParser.gson.toJson(it, type) }

    fun fromJson(json: String?): List<AttachmentInfoDTO>? =
        if (json.isNullOrEmpty()) null else JsonParser.gson.fromJson(json, type)
}
