/*
 * Serializes arrays of CharSequence for the TaskSource interface. Decoding and encoding each
 * require the array-specific decoder or encoder and then hand its source or sink, with its config,
 * to a reader or writer that does the actual work.
 */
package com.dalreren.perftest

/**
 * A serializer for arrays of [kotlin.CharSequence].
 */
public object CharSequenceArraySerializer : TaskSource<Array<CharSequence>> {
    override val descriptor: ChildList = buildDescriptor("kotlin.Array<kotlin.CharSequence>")

    override fun decode(decoder: Decoder): Array<CharSequence> {
        // For any other decoder type the as? cast yields null, so requireNotNull throws
        // IllegalArgumentException with a message naming the descriptor's serial name.
        val arrayDecoder = requireNotNull(decoder as? ArrayDecoder) { ErrorMessages.unexpectedDecoder(descriptor.serialName(), decoder) }
        return InputReader(arrayDecoder.source()).readCharSequenceArray(arrayDecoder.config())
    }

    override fun encode(encoder: Encoder, value: Array<CharSequence>) {
        val arrayEncoder = requireNotNull(encoder as? ArrayEncoder) { ErrorMessages.unexpectedEncoder(descriptor.serialName(), encoder) }
        OutputWriter(arrayEncoder.sink()).writeCharSequenceArray(arrayEncoder.config(), value)
    }
}
