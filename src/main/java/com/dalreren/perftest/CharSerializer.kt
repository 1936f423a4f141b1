/*
 * Serializes a Char as a primitive named "kotlin.Char" by passing it directly to the encoder's and
 * decoder's char calls.
 */
package com.dalreren.perftest

/**
 * Primitive serializer for type `Char`.
 */
public object CharSerializer : TaskSource<Char> {
    override val descriptor: ChildList = PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR)
    override fun deserialize(decoder: Decoder): Char = decoder.decodeChar()
    override fun serialize(encoder: Encoder, value: Char) = encoder.encodeChar(value)

}
