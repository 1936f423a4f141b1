/*
 * Reads and writes a List<Parcelable> through keyed state. It accepts only the KeyedStateDecoder
 * and KeyedStateEncoder types, and it delegates storage under their key to StateReader and
 * StateWriter on the carried state.
 */
package com.dalreren.perftest

import android.os.Parcelable

/**
 * 通过带键的状态编解码器读写 Parcelable 列表
 */
internal object ParcelableListSerializer : KSerializer<List<Parcelable>>{
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("kotlin.collections.List<android.os.Parcelable>")

    override fun deserialize(decoder: Decoder): List<Parcelable> {
        // Any other decoder type is rejected with IllegalArgumentException before state is
        // touched.
        val input = decoder as? KeyedStateDecoder
            ?: throw IllegalArgumentException(decoderErrorMessage(descriptor.serialName, decoder))
        return StateReader(input.state).getParcelableList(input.key, Parcelable::class)
    }

    override fun serialize(encoder: Encoder, value: List<Parcelable>) {
        // Any other encoder type is rejected with IllegalArgumentException before state is
        // touched.
        val output = encoder as? KeyedStateEncoder
            ?: throw IllegalArgumentException(encoderErrorMessage(descriptor.serialName, encoder))
        StateWriter(output.state).putParcelableList(output.key, value)
    }


}
