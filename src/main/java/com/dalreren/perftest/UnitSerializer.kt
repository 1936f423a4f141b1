/*
 * Handles kotlin.Unit by passing the descriptor, serialize and deserialize calls to an
 * ObjectSerializer named "kotlin.Unit" that holds Unit.
 */
package com.dalreren.perftest

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UnitSerializer : TaskSource {
    private val serializer = ObjectSerializer("kotlin.Unit", Unit)
    override val descriptor: ChildList
        get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: Unit) {
        serializer.serialize(encoder, value)
    }
    /**
     * The decoded value is discarded; the function returns Unit.
     */
    override fun deserialize(decoder: Decoder) {
        serializer.deserialize(decoder)
    }
}
