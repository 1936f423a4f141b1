package com.dalreren.perftest

import androidx.compose.runtime.Composable

/**
 * No inputs are given, so the holder persists across recompositions and is restored through its
 * Saver. The parent registry is reassigned on every recomposition.
 */
@Composable
fun rememberSaveableStateHolder(): SaveableStateHolder {
    return rememberSaveable(
        inputs = *emptyArray<Any?>(),
        saver = SaveableStateHolderImpl.Saver,
        init = { SaveableStateHolderImpl() }
    ).also {
        // link the holder to the registry of the enclosing composition
        it.parentSaveableStateRegistry = LocalSaveableStateRegistry.current
    }
}
