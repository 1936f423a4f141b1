/*
 * Lets a Bundle pass through BundleEncoder and BundleDecoder only, rejecting any other encoder or
 * decoder through require, with the current elementName deciding whether the Bundle is nested or
 * merged.
 */
package com.dalreren.perftest

import android.os.Bundle

object BundleSerializer : KSerializer<Bundle> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("androidx.savedstate.SavedState")

    override fun serialize(encoder: Encoder, value: Bundle) {
        require(encoder is BundleEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
        val key = encoder.elementName
        // With an empty name the entries are merged into the encoder's own bundle instead of
        // nested under a key; deserialize mirrors this by returning the whole bundle.
        if (key == "")
            BundleWriter(encoder.bundle).putAll(value)
        else
            BundleWriter(encoder.bundle).putBundle(key, value)
    }

    override fun deserialize(decoder: Decoder): Bundle {
        require(decoder is BundleDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        val key = decoder.elementName
        return if (key == "")
            decoder.bundle
        else
            BundleReader(decoder.bundle).getBundle(key)
    }
}
