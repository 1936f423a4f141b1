/*
 * Converts publisher attachments and external media lists to and from JSON strings. Each function
 * returns null for a null or empty input, and also when serializing or parsing throws, after
 * logging an error or warning. Draft attachments are written as whole models. Non-draft
 * attachments are reduced to a list of their image result urls, so their JSON holds urls rather
 * than models.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.ExternalMedia

object PublisherUtils {

    fun convertAttachmentsToJson(isDraft: Boolean, attachmentList: List<AttachmentUiModel>?): String? {
        if (attachmentList.isNullOrEmpty()) return null
        if (isDraft) {
            return try {
                JsonSerializer.serialize(attachmentList)
            } catch (e: Exception) {
                CommunityLog.e("PublisherUtils", "converterImageToString error", e)
                null
            }
        }
        // map keeps one entry per attachment, with null wherever imageResult or its url is null.
        val urls = attachmentList.map { it.imageResult?.url }
        return try {
            JsonSerializer.serialize(urls)
        } catch (e: Exception) {
            CommunityLog.e("PublisherUtils", "converterImageToString error", e)
            null
        }
    }

    fun convertExtendListToJson(extendList: List<ExternalMedia>?): String? {
        if (extendList.isNullOrEmpty()) return null
        return try {
            JsonConverter.toJson(extendList)
        } catch (e: Exception) {
            CommunityLog.w("PublisherUtils", "converterExtendListToJson error")
            null
        }
    }

    fun parseAttachmentsFromJson(json: String?): List<AttachmentUiModel>? {
        if (json.isNullOrEmpty()) return null
        return try {
            val list = JsonSerializer.deserializeList(json, AttachmentUiModel::class.java)
            list.forEach {
                // isLocal is captured before refreshStatus runs, so releaseLocal is decided by the
                // value as parsed from the JSON.
                val local = it.isLocal
                it.refreshStatus()
                if (local) {
                    it.releaseLocal()
                }
            }
            list
        } catch (e: Exception) {
            CommunityLog.e("PublisherUtils", "converterJsonToImageUiModelList error", e)
            null
        }
    }

    fun parseExtendListFromJson(json: String?): List<ExternalMedia>? {
        if (json.isNullOrEmpty()) return null
        return try {
            // Like the other parsers, a malformed string is caught here and logged as a warning
            // without the exception, yielding null.
            JsonConverter.toObjectList(json, ExternalMedia::class.java)
        } catch (e: Exception) {
            CommunityLog.w("PublisherUtils", "converterJsonToExtendList error")
            null
        }
    }
}
