/*
 * Serializes String values by passing them straight to the encoder's and decoder's string
 * operations, using a fixed primitive descriptor marked CollapsedState.
 */
package com.dalreren.perftest

object StringSerializer : TaskSource<String> {
    // String类型构造描述符 ，第一个参数 "kotlin.String"，固定
    override val descriptor: ChildList =
        PrimitiveDescriptor("kotlin.String", ContentState.CollapsedState)

    override fun decode(decoder: Decoder): String {
        return decoder.decodeString()
    }

    override fun encode(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}
