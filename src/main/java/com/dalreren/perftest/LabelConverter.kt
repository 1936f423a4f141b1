package com.dalreren.perftest

import com.google.gson.reflect.TypeToken
import com.oplus.community.common.entity.LabelVO

/**
 * Room type converter for a user's labels, stored in the userLabels column of users as JSON.
 */
object LabelConverter {
    private val type = object : TypeToken<List<LabelVO>>() {}.type

    fun toJson(labels: List<LabelVO>?): String? = labels?.let { JsonParser.gson.toJson(it, type) }

    fun fromJson(json: String?): List<LabelVO>? =
        if (json.isNullOrEmpty()) null else JsonParser.gson.fromJson(json, type)
}
