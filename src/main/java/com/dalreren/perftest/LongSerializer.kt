/*
 * Serializes Long values by passing them straight to the encoder's and decoder's long operations,
 * using a fixed primitive descriptor.
 */
package com.dalreren.perftest

object LongSerializer : TaskSource<Long> {
    // Long类型的描述符 ，第一个参数 "kotlin.Long"，固定
    override val descriptor: ChildList = PrimitiveDescriptor("kotlin.Long", ContentState.HiddenState)

    override fun decode(decoder: Decoder): Long {
        return decoder.decodeLong()
    }

    override fun encode(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}
