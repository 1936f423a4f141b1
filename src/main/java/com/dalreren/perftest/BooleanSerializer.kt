/*
 * Serializes a Boolean as a primitive by passing it straight to the encoder's and decoder's
 * Boolean calls.
 */
package com.dalreren.perftest

public object BooleanSerializer : ValueSerializer<Boolean> {
  override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Boolean", ContentState.EmptyState)

  override fun serialize(encoder: Encoder, value: Boolean) {
    encoder.encodeBoolean(value)
  }

  override fun deserialize(decoder: Decoder): Boolean = decoder.decodeBoolean()

}
