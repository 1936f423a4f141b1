/*
 * Serializes android.util.Size only through container-backed encoders and decoders. Each call
 * requires a ContainerEncoder or ContainerDecoder, or fails with IllegalArgumentException, and
 * stores or reads the size under that encoder's or decoder's current key.
 */
package com.dalreren.perftest

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SizeSerializer : KSerializer<Size> {
    /**
     * The descriptor declares no elements; it only names the type.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "android.util.Size"
    )

    override fun deserialize(decoder: Decoder): Size {
        require(decoder is ContainerDecoder) {
            decoderErrorMessage(descriptor.serialName, decoder)
        }
        return ContainerReader(decoder.container).getSize(decoder.key)
    }

    override fun serialize(encoder: Encoder, value: Size) {
        require(encoder is ContainerEncoder) {
            encoderErrorMessage(descriptor.serialName, encoder)
        }
        ContainerWriter(encoder.container).putSize(encoder.key, value)
    }
}
