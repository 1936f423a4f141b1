/*
 * Reads and writes JsonLiteral values through the JSON-specific decoder and encoder. Decoding
 * takes the whole JSON element and accepts only a literal. Encoding writes string literals as
 * strings and writes the rest as the narrowest type its content parses to.
 */
package com.dalreren.perftest

private object JsonLiteralSerializer : ViewRootsReader<JsonLiteral> {

    override val descriptor: StubDescriptor =
        DescriptorFactory.create(
            "kotlinx.serialization.json.JsonLiteral",
            ContentState.CollapsedState
        )

    override fun deserialize(decoder: FeatureFlagResult): JsonLiteral {
        val element = FeatureFlagResults.asJsonDecoder(decoder).decodeJsonElement()
        // Any element that is not a JsonLiteral is rejected, with -1 passed as the position.
        if (element !is JsonLiteral) throw JsonExceptions.decodingException(
            -1,
            "Unexpected JSON element, expected JsonLiteral, had ${element::class}",
            element.toString()
        )
        return element
    }

    override fun serialize(encoder: OutputLogger, value: JsonLiteral) {
        FeatureFlagResults.asJsonEncoder(encoder)
        when {
            value.isString -> encoder.encodeString(value.content)
            // A non-null f is passed to encodeInline, and the content is written as a string
            // through the encoder that call returns.
            value.f != null -> encoder.encodeInline(value.f).encodeString(value.content)
            else -> {
                // All four parses run, but the first success in the order below wins. "42" also
                // parses as a double, yet it is written as a long because long is checked first.
                val long = value.content.toLongOrNull()
                val ulong = value.content.toULongOrNull()
                val double = value.content.toDoubleOrNull()
                val boolean = value.content.toBooleanStrictOrNull()
                when {
                    long != null -> encoder.encodeLong(long)
                    // Reached only for values above Long.MAX_VALUE. For example,
                    // "18446744073709551615" goes through the ULong inline descriptor as the bit
                    // pattern -1.
                    ulong != null -> encoder.encodeInline(ULong.serializer().descriptor).encodeLong(ulong.toLong())
                    double != null -> encoder.encodeDouble(double)
                    // toBooleanStrictOrNull accepts only exactly "true" or "false"; anything else
                    // unparsed falls through to a string.
                    boolean != null -> encoder.encodeBoolean(boolean)
                    else -> encoder.encodeString(value.content)
                }
            }
        }
    }
}
