package com.dalreren.perftest

import androidx.compose.runtime.Composable

interface Indication {

  /** Returns the [IndicationInstance] to use; by default a shared instance. */
  @Composable
  fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
    // By default interactionSource is ignored. Implementations that react to interactions must
    // override this.
    return DefaultIndicationInstance
  }

}
