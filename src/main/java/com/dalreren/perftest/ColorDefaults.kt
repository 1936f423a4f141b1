/*
 * Holds a composition-local reference whose default value is black.
 */
package com.dalreren.perftest

import androidx.compose.ui.graphics.Color

object ColorDefaults {
    val blackColor: CompositionLocalRef<Color> = CompositionLocals.localOf { Color.Black }
}
