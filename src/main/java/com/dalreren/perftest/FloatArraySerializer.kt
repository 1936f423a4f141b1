/*
 * Serializes FloatArray by reading elements one at a time into a growable FloatArrayBuffer, and by
 * writing them back with indexed float element calls.
 */
package com.dalreren.perftest

/**
 * Serializer for [FloatArray].
 */
object FloatArraySerializer :
    PrimitiveArrayCollectionSerializer<Float, FloatArray, FloatArrayBuffer>(FloatType.floatSerializer()),
    DataSerializer<FloatArray> {
    override fun FloatArray.collectionSize(): Int = size

    override fun FloatArray.toBuilder(): FloatArrayBuffer = FloatArrayBuffer(this)

    override fun empty(): FloatArray = FloatArray(0)

    override fun readElement(
        decoder: StructureDecoder,
        index: Int,
        builder: FloatArrayBuffer,
        checkIndex: Boolean,
    ) {
        builder.append(decoder.decodeFloatElement(descriptor, index))
    }

    override fun writeContent(
        encoder: StructureEncoder,
        content: FloatArray,
        size: Int,
    ) {
        // Writes only the first size elements, each under its own index, so size must not exceed
        // content.size.
        for (i in 0 until size) {
            encoder.encodeFloatElement(descriptor, i, content[i])
        }
    }
}
