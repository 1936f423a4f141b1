package com.dalreren.perftest

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds the JSON body of a request from the values a caller puts, in the order put.
 */
class ChatMsgRequestBuilder {

    private val params = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): ChatMsgRequestBuilder = apply { params[key] = value }
    fun putLong(key: String, value: Long?): ChatMsgRequestBuilder = put(key, value)
    fun putInt(key: String, value: Int?): ChatMsgRequestBuilder = put(key, value)
    fun putString(key: String, value: String?): ChatMsgRequestBuilder = put(key, value)
    fun putBoolean(key: String, value: Boolean?): ChatMsgRequestBuilder = put(key, value)

    /**
     * Puts [value] only when it is not null.
     */
    fun putNullableLong(key: String, value: Long?): ChatMsgRequestBuilder = apply { if (value != null) params[key] = value }

    /**
     * The names some repositories give [putString], [putInt] and [putLong].
     */
    fun addParams(key: String, value: String?): ChatMsgRequestBuilder = put(key, value)
    fun addIParams(key: String, value: Int): ChatMsgRequestBuilder = put(key, value)
    fun addLParams(key: String, value: Long): ChatMsgRequestBuilder = put(key, value)

    fun build(): RequestBody = JsonParser.toJson(params).toRequestBody(JSON)

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        fun build(block: ChatMsgRequestBuilder.() -> Unit): RequestBody = ChatMsgRequestBuilder().apply(block).build()
    }
}
