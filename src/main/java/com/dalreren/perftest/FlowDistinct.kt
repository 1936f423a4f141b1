/*
 * Extensions that wrap a Flow in DistinctFlow, skipping the wrap when the receiver already applies
 * the same filter.
 */
package com.dalreren.perftest

private val defaultKeySelector: (Any?) -> Any? = { it }

private val defaultAreEquivalent: (Any?, Any?) -> Boolean = { old, new -> old == new }

fun <T> Flow<T>.distinct():Flow<T>{
    return when (this) {
        is DistinctMarker -> this
        else -> distinctWith(defaultKeySelector, defaultAreEquivalent)
    }
}
fun <T, K> Flow<T>.distinctBy(keySelector: (T) -> K):Flow<T>{
    return distinctWith(keySelector, defaultAreEquivalent)
}
private fun <T> Flow<T>.distinctWith(keySelector: (T) -> Any?,
                                     areEquivalent: (Any?, Any?) -> Boolean):Flow<T>{

    // The identity check matches for distinct() because both defaults are single shared lambdas; a
    // fresh lambda passed to distinctBy always wraps again.
    return when {
        this is DistinctFlow<*>
                && this.keySelector === keySelector
                && this.areEquivalent === areEquivalent -> this
        else -> DistinctFlow(this, keySelector, areEquivalent)
    }
}
