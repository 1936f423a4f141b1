package com.dalreren.perftest

/**
 * Provides access to the current [ViewState].
 */
interface HasViewState {

    /**
     * The current state.
     *
     * @see ViewState
     */
    val state: ViewState
}
