/*
 * Serializes a CharArray as a collection of Char elements. Writing encodes each of the first size
 * chars at its own index, and reading appends each decoded char to a CharArrayBuilder.
 */
package com.dalreren.perftest

/**
 * CharArray 的序列化器，逐个元素读写 Char
 */
internal object CharArraySerializer :
    PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()), KSerializer<CharArray> {
    override fun CharArray.collectionSize(): Int = size
    override fun empty(): CharArray = CharArray(0)

    override fun CharArray.toBuilder(): CharArrayBuilder = CharArrayBuilder(this)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeCharElement(descriptor, index))
    }

    override fun writeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        // 0..<size stops before size, so content[size] is never read.
        for (i in 0..<size) {
            encoder.encodeCharElement(descriptor, i, content[i])
        }
    }
}
