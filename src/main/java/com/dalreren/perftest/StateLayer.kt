/*
 * Tracks the hover, focus and drag interactions that are still active, newest last. The newest one
 * decides an Animatable alpha. drawStateLayer paints a circle in the given color at that alpha.
 * Each change of the newest interaction launches an animation in the caller's scope. Other
 * interaction types are ignored.
 */
package com.dalreren.perftest

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StateLayer(
    private val bounded: Boolean,
    private val rippleAlpha: () -> RippleAlpha,
) {

    /**
     * Ordered by arrival; the last entry is the interaction the layer reflects.
     */
    private val interactions = mutableListOf<Interaction>()

    private var currentInteraction: Interaction? = null

    private val animatedAlpha = Animatable(0f)

    fun drawStateLayer(drawScope: DrawScope, radius: Float, color: Color) {
        val alpha = animatedAlpha.value
        // Nothing is drawn while the alpha is zero.
        if (alpha > 0f) {
            val rippleColor = color.copy(alpha = alpha)
            if (bounded) {
                // With bounded set, the circle is clipped to the draw scope's bounds.
                drawScope.clipRect(clipOp = ClipOp.Intersect) {
                    drawCircle(
                        color = rippleColor,
                        radius = radius,
                    )
                }
            } else {
                drawScope.drawCircle(
                    color = rippleColor,
                    radius = radius,
                )
            }
        }
    }

    fun handleInteraction(interaction: Interaction, scope: CoroutineScope) {
        when (interaction) {
            is HoverInteraction.Enter -> {
                interactions.add(interaction)
            }
            is HoverInteraction.Exit -> {
                // An end event removes the start event it refers to, so an end with no recorded
                // start changes nothing.
                interactions.remove(interaction.enter)
            }
            is FocusInteraction.Focus -> {
                interactions.add(interaction)
            }
            is FocusInteraction.Unfocus -> {
                interactions.remove(interaction.focus)
            }
            is DragInteraction.Start -> {
                interactions.add(interaction)
            }
            is DragInteraction.Stop -> {
                interactions.remove(interaction.start)
            }
            is DragInteraction.Cancel -> {
                interactions.remove(interaction.start)
            }
            else -> return
        }
        val newInteraction = interactions.lastOrNull()
        // An animation starts only when the newest interaction changes, not on every event.
        if (currentInteraction != newInteraction) {
            if (newInteraction != null) {
                val rippleAlpha = rippleAlpha()
                // The target comes from the event just handled, e.g. a Focus animates to
                // rippleAlpha.focusedAlpha.
                val targetAlpha = when (interaction) {
                    is HoverInteraction.Enter -> rippleAlpha.hoveredAlpha
                    is FocusInteraction.Focus -> rippleAlpha.focusedAlpha
                    is DragInteraction.Start -> rippleAlpha.draggedAlpha
                    else -> 0f
                }
                val enterSpec = enterSpec(newInteraction)
                // Animatable.animateTo cancels any animation still running, so the latest change
                // wins.
                scope.launch {
                    animatedAlpha.animateTo(targetAlpha, enterSpec)
                }
            } else {
                // When the list empties, the fade out uses the interaction that was last shown.
                val exitSpec = exitSpec(currentInteraction)
                scope.launch {
                    animatedAlpha.animateTo(0f, exitSpec)
                }
            }
            currentInteraction = newInteraction
        }
    }
}
