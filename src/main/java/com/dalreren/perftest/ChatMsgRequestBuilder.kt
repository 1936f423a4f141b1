package com.dalreren.perftest

/**
 * Builds the body of a request (sent as a JSON object) from the values a caller puts, in the order
 * put; a null value is left out.
 */
class ChatMsgRequestBuilder {

    private val params = LinkedHashMap<String, Any>()

    fun put(key: String, value: Any?): ChatMsgRequestBuilder = apply { if (value != null) params[key] = value }
    fun putLong(key: String, value: Long?): ChatMsgRequestBuilder = put(key, value)
    fun putInt(key: String, value: Int?): ChatMsgRequestBuilder = put(key, value)
    fun putString(key: String, value: String?): ChatMsgRequestBuilder = put(key, value)
    fun putBoolean(key: String, value: Boolean?): ChatMsgRequestBuilder = put(key, value)

    /**
     * Puts [value] only when it is not null.
     */
    fun putNullableLong(key: String, value: Long?): ChatMsgRequestBuilder = put(key, value)

    /**
     * The names some repositories give [putString], [putInt] and [putLong].
     */
    fun addParams(key: String, value: String?): ChatMsgRequestBuilder = put(key, value)
    fun addIParams(key: String, value: Int): ChatMsgRequestBuilder = put(key, value)
    fun addLParams(key: String, value: Long): ChatMsgRequestBuilder = put(key, value)

    fun build(): HashMap<String, Any> = params

    companion object {
        /**
         * The body [block] puts; an empty one when there is no block.
         */
        fun build(block: (ChatMsgRequestBuilder.() -> Unit)?): HashMap<String, Any> = ChatMsgRequestBuilder().apply { block?.invoke(this) }.build()
    }
}
