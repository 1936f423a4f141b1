/*
 * Serializes UShort as an inline value over a signed Short, converting between the two in both
 * directions.
 */
package com.dalreren.perftest

object UShortSerializer : KSerializer<UShort> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())
    /**
     * toUShort keeps the bits, so a stored -1 decodes to 65535.
     */
    override fun deserialize(decoder: Decoder): UShort = decoder.decodeInline(descriptor).decodeShort().toUShort()
    override fun serialize(encoder: Encoder, value: UShort) = encoder.encodeInline(descriptor).encodeShort(value.toShort())
}
