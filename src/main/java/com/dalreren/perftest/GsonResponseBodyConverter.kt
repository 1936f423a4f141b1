/*
 * Retrofit converter that parses a response body into its target type with Gson's adapter, then
 * checks that nothing follows the parsed value.
 */
package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Reads a response body of [type] from JSON; text after the JSON value is an error.
 */
class GsonResponseBodyConverter<T>(private val gson: Gson, private val type: Type) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as com.google.gson.TypeAdapter<T>
        // use closes the body after reading, whether parsing succeeds or throws.
        value.use {
            val reader = gson.newJsonReader(it.charStream())
            val result = adapter.read(reader)
            // Any token after the value, such as a second JSON object, fails the call instead of
            // being ignored.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        }
    }
}
