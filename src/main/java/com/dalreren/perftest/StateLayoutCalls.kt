package com.dalreren.perftest

import com.oplus.community.common.ui.widget.StateLayout

/**
 * Shows [state] on the state view (the form the list pages call; see [StateLayout.state]).
 */
fun StateLayout.setState(state: Int) {
    this.state = state
}

/** The state the state view shows. */
fun StateLayout.getState(): Int = state
