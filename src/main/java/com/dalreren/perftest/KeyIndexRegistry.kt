/*
 * Gives each key class a stable integer id, keyed by its qualified name. Ids are stored in a
 * concurrent map and numbered from a shared counter. The subclass decides how a name is looked up
 * or added to the map.
 */
package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

public abstract class KeyIndexRegistry<K : Any, V : Any> {
    private val keyIdMap = ConcurrentHashMap<String, Int>()
    private val idCounter = AtomicInteger(0)

    fun <T : V, KK : K> keyedResolverFor(kClass: KClass<KK>): KeyedResolver<K, V, T> {
        return KeyedResolver(idForKClass(kClass))
    }

    fun <T : K> idForKClass(kClass: KClass<T>): Int {
        // qualifiedName is null for local and anonymous classes, so those classes throw here.
        return idForName(kClass.qualifiedName!!)
    }

    fun idForName(keyQualifiedName: String): Int =
        keyIdMap.lookupOrCreateId(keyQualifiedName, nextId = { idCounter.getAndIncrement() })

    public val keyIds: Map<String, Int>
        get() = keyIdMap

    protected fun allIds(): Collection<Int> = keyIdMap.values

    abstract fun ConcurrentHashMap<String, Int>.lookupOrCreateId(
        keyQualifiedName: String,
        nextId: (String) -> Int
    ): Int
}
