/*
 * Sealed base for serializer lookup: subclasses give contextual serializers by class and
 * polymorphic strategies by base class, and can dump their contents into a
 * SerializersModuleCollector.
 */
package com.dalreren.perftest

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

sealed class SerializersModule {
  abstract fun dumpTo(collector: SerializersModuleCollector)

  /**
   * Type-argument serializers default to an empty list for non-generic lookups; a null result
   * means no contextual serializer is available.
   */
  abstract fun <T : Any> getContextual(
    kClass: KClass<T>,
    typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
  ): KSerializer<T>?

  abstract fun d(): Boolean

  abstract fun <T : Any> e(baseClass: KClass<in T>, serializedClassName: String): DeserializationStrategy<T>?

  abstract fun <T : Any> getPolymorphic(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?
}
