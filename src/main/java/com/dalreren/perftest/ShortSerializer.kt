package com.dalreren.perftest

object ShortSerializer : KSerializer<Short> {
    /**
     * PrimitiveKind.SHORT matches the encodeShort and decodeShort calls below.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)
    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }
    override fun deserialize(decoder: Decoder): Short {
        return decoder.decodeShort()
    }
}
