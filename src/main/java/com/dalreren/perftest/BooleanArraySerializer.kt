/*
 * Serializes a BooleanArray by writing each element in index order through a composite encoder,
 * and rebuilds it on decode by appending each decoded boolean to a BooleanArrayBuilder, so
 * elements come back in the order they arrive.
 */
package com.dalreren.perftest

internal object BooleanArraySerializer : PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(Boolean.serializer()), KSerializer<BooleanArray> {
    override fun empty(): BooleanArray = BooleanArray(0)
    override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)

    override fun BooleanArray.getSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        for (i in 0 until size) {
            // Only the first size elements are written, so a size smaller than the array leaves
            // the rest out.
            encoder.encodeBooleanElement(descriptor, i, content[i])
        }
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: BooleanArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeBooleanElement(descriptor, index))
    }
}
