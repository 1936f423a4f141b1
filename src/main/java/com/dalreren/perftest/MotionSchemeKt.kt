/*
 * Resolves a MotionToken to its MotionSpec, either from a given provider or from the current
 * theme's motionSpecs during composition.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The when has no else branch, so a new MotionToken value needs a mapping here before this
 * compiles.
 */
internal fun <T> selectMotionScheme(scheme: MotionSpecProvider, value: MotionToken): MotionSpec<T> = when (value) {
    MotionToken.DefaultSpatial -> scheme.defaultSpatialSpec()
    MotionToken.FastSpatial -> scheme.fastSpatialSpec()
    MotionToken.SlowSpatial -> scheme.slowSpatialSpec()
    MotionToken.DefaultEffects -> scheme.defaultEffectsSpec()
    MotionToken.FastEffects -> scheme.fastEffectsSpec()
    MotionToken.SlowEffects -> scheme.slowEffectsSpec()
}

@Composable
@ReadOnlyComposable
internal fun <T> motionSchemeValue(value: MotionToken): MotionSpec<T> {
    return selectMotionScheme(AppTheme.motionSpecs, value)
}
