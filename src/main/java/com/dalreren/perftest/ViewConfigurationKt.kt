/*
 * Builds a pointer-bounds filter from the Android ViewConfiguration of the context of the view
 * hosting this node, which requires the node to be attached.
 */
package com.dalreren.perftest

import android.view.ViewConfiguration
import androidx.compose.ui.node.requireView

internal fun DelegatingModifierNode.viewConfigurationOf(): PointerBoundsFilter {
    val viewConfiguration = ViewConfiguration.get(requireView().context)
    return ViewConfigurationBoundsFilter(viewConfiguration)
}
