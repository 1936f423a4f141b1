package com.dalreren.perftest

/**
 * # Find Decoding Serializer
 *
 * Looks up the deserializer registered for [klassName].
 * When none is found, the missing subtype is reported through [PolymorphicErrors].
 */
fun <T : Any> SerializerRegistry<T>.findDecodingSerializer(decoder: Decoder, klassName: String?): DeserializationStrategy<T> =
    findDecoder(decoder, klassName) ?: PolymorphicErrors.throwSubtypeNotRegistered(klassName, baseClass())

/**
 * # Find Encoding Serializer
 *
 * Looks up the serializer registered for the class of [value].
 * When none is found, the missing subtype is reported through [PolymorphicErrors].
 */
fun <T : Any> SerializerRegistry<T>.findEncodingSerializer(encoder: Encoder, value: T): ValueSerializer<T> =
    findEncoder(encoder, value) ?: PolymorphicErrors.throwSubtypeNotRegistered(value::class, baseClass())
