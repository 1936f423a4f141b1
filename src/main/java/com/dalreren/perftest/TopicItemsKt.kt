package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.oplus.community.common.entity.TopicItem

/**
 * Whether a topic with the same id is in the list already.
 */
fun List<TopicItem>.containsTopic(topic: TopicItem): Boolean = any { it.id == topic.id }

/**
 * Reads a thread's topic tags, sent as a JSON array of topics inside a string. Text that is not
 * such an array gives null.
 */
fun parseTopicItems(json: String): List<TopicItem>? =
    try {
        Gson().fromJson<List<TopicItem>>(json, object : TypeToken<List<TopicItem>>() {}.type)
    } catch (e: JsonParseException) {
        null
    }
