/*
 * Chooses tween animation specs for a ripple's enter and exit by interaction type, and passes
 * ripple node creation on to createRippleModifierNode. The public functions are thin wrappers over
 * private when selectors, and every spec uses defaultEasing, differing only in duration.
 */
package com.dalreren.perftest

import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Dp

// 默认动画
private val defaultSpec = TweenAnimationSpec<Float>(
    durationMillis = 15,
    easing = defaultEasing
)

fun enterSpec(interaction: Marker3): ConvertibleFlow<Float> =
    enterAnimationSpec(interaction)

fun exitSpec(interaction: Marker3): ConvertibleFlow<Float> =
    exitAnimationSpec(interaction)

fun createRippleNode(
    interactionSource: StateFlowProvider,
    bounded: Boolean,
    radius: Dp,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha
): DelegatableNode =
    createRippleModifierNode(interactionSource, bounded, radius, color, rippleAlpha)

private fun enterAnimationSpec(interaction: Marker3): ConvertibleFlow<Float> =
    when (interaction) {
        is HoverEnterInteraction -> {
            // Hover enter uses the shared 15 ms default, the same spec as any unlisted
            // interaction.
            defaultSpec
        }
        is FocusInteraction -> {
            // Focus and drag start enter over 45 ms, three times the default.
            TweenAnimationSpec<Float>(
                durationMillis = 45,
                easing = defaultEasing
            )
        }
        is DragStartInteraction -> {
            TweenAnimationSpec<Float>(
                durationMillis = 45,
                easing = defaultEasing
            )
        }
        else -> defaultSpec
    }

/**
 * On exit only drag start differs, at 150 ms, ten times the 15 ms default. Hover, focus and
 * anything else use the default.
 */
private fun exitAnimationSpec(interaction: Marker3): ConvertibleFlow<Float> =
    when (interaction) {
        is HoverEnterInteraction -> defaultSpec
        is FocusInteraction -> defaultSpec
        is DragStartInteraction -> {
            TweenAnimationSpec<Float>(
                durationMillis = 150,
                easing = defaultEasing
            )
        }
        else -> defaultSpec
    }
