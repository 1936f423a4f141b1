/*
 * Serializes a Short as a primitive SHORT value. Writing goes to encodeShort and reading to
 * decodeShort, so the active format decides how the value is actually represented.
 */
package com.dalreren.perftest

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShortSerializer : KSerializer<Short> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)
    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }
    override fun deserialize(decoder: Decoder): Short {
        return decoder.decodeShort()
    }
}
