/*
 * Wraps a UiState in a field that Java reads directly, without a getter.
 */
package com.dalreren.perftest

class StateHolder(state: UiState) {
    @JvmField
    val state = state
}
