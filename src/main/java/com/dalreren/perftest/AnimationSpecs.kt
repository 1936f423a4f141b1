/*
 * Defines Dp tween specs and a suspend helper that moves a Dp Animatable to a target, either
 * animating with a marker-derived spec or jumping straight there.
 */
package com.dalreren.perftest

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.unit.Dp

val defaultDpSpec: TweenSpec<Dp> = TweenSpec(durationMillis = 120, easing = Easings.standard())
val slowDpSpec: TweenSpec<Dp> = TweenSpec(durationMillis = 150, easing = CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f))
val fastDpSpec: TweenSpec<Dp> = TweenSpec(durationMillis = 120, easing = CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f))

suspend fun Animatable<Dp, *>.animateDpValue(
    target: Float,
    enterMarker: Marker3?,
    exitMarker: Marker3?
) {
    // An exit marker takes precedence, so when both markers are given the enter marker is ignored.
    val spec = when {
        exitMarker != null -> MarkerAnimationSpecs.toSpec(exitMarker)
        enterMarker != null -> MarkerAnimationSpecs.fromSpec(enterMarker)
        else -> null
    }
    if (spec != null) {
        animateTo(Dp(target), spec)
    } else {
        // Without any marker the change is instant.
        snapTo(Dp(target))
    }
}
