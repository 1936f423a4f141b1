/*
 * Divider color is read via va4 within composition; thickness once.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable

object DividerDefaults {

    val color
        @Composable
        get() = va4.a().l()

    val thickness = va4.b()
}
