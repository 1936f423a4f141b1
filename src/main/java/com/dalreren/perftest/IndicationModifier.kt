/*
 * Supplies a composition-local default Indication and a Modifier extension that draws an
 * indication's effect for a component driven by an InteractionSource. The extension takes one of
 * three paths: a null indication adds nothing, a node factory is chained as a plain element, and
 * any other Indication goes through a composed modifier that remembers a draw modifier.
 */
package com.dalreren.perftest

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

/** 提供默认 indication 的 CompositionLocal. */
val defaultIndication: ProvidableCompositionLocal<Indication> =
    compositionLocalOf<Indication> { createDefaultIndication() }

private fun createDefaultIndication(): Indication = lo3

/** 为元素添加 indication 的 Modifier 扩展. */
fun Modifier.indication(
    interactionSource: InteractionSource,
    indication: Indication?
): Modifier {
    // A null indication returns the receiver unchanged and adds no element.
    if (indication == null) {
        return this
    }

    // Node factories are chained directly and skip the composed path below.
    if (indication is IndicationNodeFactory) {
        return this then us6(interactionSource, indication)
    }

    // Inspector data is only built when debug inspector info is enabled; otherwise NoInspectorInfo
    // is used.
    val inspectorInfo: InspectorInfo.() -> Unit = if (isDebugInspectorInfoEnabled) {
        {
            name = "indication"
            properties["interactionSource"] = interactionSource
            properties["indication"] = indication
        }
    } else {
        NoInspectorInfo
    }

    return composed(inspectorInfo = inspectorInfo) {
        val instance = indication.rememberUpdatedInstance(interactionSource)
        // Keyed on instance, so the draw modifier is rebuilt only when rememberUpdatedInstance
        // returns a different instance.
        remember(instance) {
            IndicationDrawModifier(instance)
        }
    }
}
