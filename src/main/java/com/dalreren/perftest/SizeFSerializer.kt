/*
 * Serializes SizeF values only through state-backed coders, reading or writing the value under the
 * coder's key. Any other decoder or encoder fails the require with an IllegalArgumentException.
 */
package com.dalreren.perftest

import android.util.SizeF

/**
 * Serializer for [SizeF].
 */
object SizeFSerializer : TaskSource<SizeF> {
    override val descriptor: ChildList = buildClassDescriptor("android.util.SizeF")

    override fun deserialize(decoder: Decoder): SizeF {
        require(decoder is StateDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        return StateReader(decoder.state).getSizeF(decoder.key)
    }

    override fun serialize(encoder: Encoder, value: SizeF) {
        require(encoder is StateEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
        StateWriter(encoder.state).putSizeF(encoder.key, value)
    }
}
