/*
 * Serializes ShortArray through the kotlinx PrimitiveArraySerializer base. Writing encodes
 * elements by index. Reading appends each decoded short to a ShortArrayBuilder, which can be
 * seeded from an existing array.
 */
package com.dalreren.perftest

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer

internal object ShortArraySerializer : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(Short.serializer()), TaskSource<ShortArray>{
    override fun ShortArray.getSize() = size
    override fun empty(): ShortArray =   ShortArray(0)
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ShortArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeShortElement(descriptor, index))
    }
    override fun ShortArray.toBuilder(): ShortArrayBuilder =  ShortArrayBuilder(this)
    override fun writeContent(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        // Writes only the first size elements; when size is 0 the range 0..-1 is empty and nothing
        // is written.
        for (i in 0..size - 1) encoder.encodeShortElement(descriptor, i, content[i])
    }
}
