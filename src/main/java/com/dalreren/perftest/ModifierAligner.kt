package com.dalreren.perftest

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A null alignment is allowed; implementers decide what it does.
 */
interface ModifierAligner {
  /** Applies the given [alignment] to the receiving [Modifier]. */
  fun Modifier.align(alignment: Alignment?): Modifier
}
