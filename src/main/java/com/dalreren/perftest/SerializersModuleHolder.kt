/*
 * Builds one serializers module with contextual serializers for Bundle and for MutableStateFlow,
 * whose serializer wraps the first type-argument serializer, then adds the platform module.
 */
package com.dalreren.perftest

import android.os.Bundle
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

val serializersModule: SerializersModule = SerializersModule {
    contextual(Bundle::class, BundleSerializer)
    contextual(MutableStateFlow::class) { elementSerializers ->
        MutableStateFlowResultSerializer(elementSerializers.first())
    }
} + platformSerializersModule()
