/*
 * Adapts an indication object to Compose's DrawModifier by passing each content draw scope to its
 * a method.
 */
package com.dalreren.perftest

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

private class IndicationDrawModifier(private val indication: ps6) : DrawModifier {
    override fun ContentDrawScope.draw() {
        indication.a(this)
    }
}
