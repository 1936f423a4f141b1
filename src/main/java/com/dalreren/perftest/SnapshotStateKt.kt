/*
 * Factory helpers for Compose snapshot-backed lists, maps and single-value state.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * @see [SnapshotStateList]
 */
fun <T> createSnapshotStateList(): SnapshotStateList<T> = SnapshotStateList()

/**
 * @see [MutableStateMap]
 */
fun <K, V> createSnapshotStateMap(): MutableStateMap<K, V> = MutableStateMap()

/**
 * @see [MutableValueHolder]
 */
fun <T> createSnapshotState(
    value: T,
    policy: MutationPolicy<T> = defaultMutationPolicy()
): MutableValueHolder<T> = androidx.compose.runtime.i.a(value, policy)

/**
 * Keeps one holder across recompositions and writes newValue into it on every call, so long-lived
 * lambdas reading it see the latest value.
 */
@Composable
fun <T> rememberUpdatedState( newValue: T,): ValueHolder<T> = remember {
    createSnapshotState(newValue)
}.apply { value = newValue }
