/*
 * Provides an empty module, and a merge that builds a new module by appending this module's
 * contents before other's.
 */
package com.dalreren.perftest

val empty: SerializersModule = SerializersModuleImpl(
    emptyCapacity(),
    emptyCapacity(),
    emptyCapacity(),
    emptyCapacity(),
    emptyCapacity(),
    false
)

fun SerializersModule.merge(other: SerializersModule): SerializersModule {
    val b = SerializersModuleBuilder()
    b.append(this)
    b.append(other)
    return b.build()
}
