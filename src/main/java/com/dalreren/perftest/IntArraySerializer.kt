/*
 * Serializes an IntArray element by element through composite encoders and decoders, collecting
 * decoded ints into an IntArrayBuilder started from an existing array.
 */
package com.dalreren.perftest

object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(IntSerializer.serializer()), TaskSource<IntArray> {
    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: IntArrayBuilder,
        checkIndex: Boolean
    ) {
        // Each decoded int is appended to the end, so index only selects which element to read.
        builder.append(decoder.decodeIntElement(descriptor, index))
    }

    override fun writeContent(encoder: CompositeEncoder, content: IntArray, size: Int) {
        // Only the first size elements are written, each under its own position.
        for (i in 0 until size)
            encoder.encodeIntElement(descriptor, i, content[i])
    }

    override fun empty(): IntArray =
        IntArray(0)

    override fun IntArray.toBuilder(): IntArrayBuilder {
        return IntArrayBuilder(this)
    }

    override fun IntArray.getSize(): Int {
        return size
    }
}
