package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Observe a [LiveData] instance and receive a [State] with the value of [LiveData].
 *
 * @param T the type of the [LiveData]'s value
 * @return the modified [State]
 */
@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

/**
 * Observe a [LiveData] instance and receive a [State] with the value of [LiveData].
 *
 * @param R the type of the state to produce
 * @param T the type of value held by the [LiveData]
 * @param initial the value to be used before the [LiveData] value is set
 * @return the modified [State]
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember {
        // isInitialized tells a LiveData explicitly set to null apart from one never set, so only
        // the unset case falls back to initial.
        mutableStateOf(if (isInitialized) value as T else initial)
    }
    // Keyed on this LiveData and the owner, so a change to either removes the old observer and
    // subscribes again.
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        observe(lifecycleOwner, observer)

        onDispose { removeObserver(observer) }
    }
    return state
}
