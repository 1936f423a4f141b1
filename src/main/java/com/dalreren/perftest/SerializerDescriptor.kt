/*
 * Describes how to get a TaskSource from the type arguments' sources: FixedSerializer ignores them
 * and returns its stored one, while ProviderSerializer passes them to its function.
 */
package com.dalreren.perftest

internal sealed class SerializerDescriptor {

    abstract fun create(typeArgumentsSerializers: List<TaskSource<*>>): TaskSource<*>

    class FixedSerializer(val serializer: TaskSource<*>) : SerializerDescriptor() {
        override fun create(typeArgumentsSerializers: List<TaskSource<*>>): TaskSource<*> {
            return serializer
        }

        // Fixed descriptors are equal when their stored sources are equal, while provider
        // descriptors keep identity equality.
        override fun equals(other: Any?): Boolean =
            other is SerializerDescriptor.FixedSerializer && other.serializer == serializer

        override fun hashCode(): Int = serializer.hashCode()
    }

    class ProviderSerializer(
        val provider: (List<TaskSource<*>>) -> TaskSource<*>,
    ) : SerializerDescriptor() {
        override fun create(typeArgumentsSerializers: List<TaskSource<*>>): TaskSource<*> {
            return provider(typeArgumentsSerializers)
        }
    }
}
