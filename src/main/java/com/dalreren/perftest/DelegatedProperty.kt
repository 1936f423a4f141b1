/*
 * A delegated property whose value is read through get(), a call to it, or its getter.
 */
package com.dalreren.perftest

public interface DelegatedProperty<V> : KPropertyRef<V>, Function0<V> {

    public fun get(): V

    public val delegate: Any

    public val getter: Getter<V>

    public interface Getter<V> : KPropertyRef.Getter<V>, Function0<V>

}
