/*
 * Retrofit converter that serializes a request value to JSON with Gson's type adapter into an
 * in-memory buffer, then wraps the bytes as a body typed application/json, UTF-8.
 */
package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

/**
 * Writes a request body as UTF-8 JSON with [adapter].
 */
class GsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
        adapter.write(writer, value)
        // Closing flushes the writer's buffered characters into the buffer; read before this, the
        // body could come out short.
        writer.close()
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }

    private companion object {
        val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
