package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The app's one Gson, for the JSON it stores and exchanges outside Retrofit (settings, caches,
 * web bridge messages, error payloads). HTML escaping is off, as in the Retrofit converter.
 */
object JsonParser {

    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    val instance: JsonParser get() = this

    fun get(): JsonParser = this

    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    fun <T> parse(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

    /**
     * A JSON array of [clazz] objects; null for null or empty text.
     */
    fun <T> parseList(json: String?, clazz: Class<T>): List<T>? {
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
    }

    fun toJson(src: Any?): String = gson.toJson(src)

    /** [toJson] and [parseList] in the publisher's forms. */
    fun serialize(src: Any?): String = toJson(src)

    fun <T> deserializeList(json: String?, clazz: Class<T>): List<T> = parseList(json, clazz).orEmpty()

    fun <T> toObjectList(json: String?, clazz: Class<T>): List<T> = deserializeList(json, clazz)
}

/**
 * The name some callers give [JsonParser].
 */
typealias JsonUtils = JsonParser

/** The publisher's names for [JsonParser]. */
typealias JsonSerializer = JsonParser

typealias JsonConverter = JsonParser
