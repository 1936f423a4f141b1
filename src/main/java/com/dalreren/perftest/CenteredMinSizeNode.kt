/*
 * Lays out a single child at its measured size. When the node is attached and
 * CenterLayoutDefaults.localMinSize gives a positive minimum, it grows each side to at least that
 * minimum and centers the child. In the same pass it reports two alignment lines holding the
 * child's horizontal and vertical offsets inside the enlarged box, kept in a map reused across
 * passes. recordAlignmentLines runs before layout is called, so the map holds this pass's values.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

internal class CenteredMinSizeNode :
    Modifier.Node(),
    DelegatingModifierNode,
    LayoutModifierNode {
    /**
     * Created on the first record and then reused; passes that skip recording report no
     * alignment lines.
     */
    private var alignmentLines: MutableMap<AlignmentLine, Int>? = null

    /**
     * Lazily creates the map with room for the two lines and caches it in alignmentLines.
     */
    private fun getAlignmentLineMap() =
        alignmentLines ?: LinkedHashMap<AlignmentLine, Int>(2).also {
            alignmentLines = it
        }

    /**
     * Overwrites both entries each time, so values from earlier passes never linger; each offset
     * is half the leftover space, rounded and floored at zero, e.g. a minimum of 96 with a 40×30
     * child gives 28 and 33.
     */
    private fun recordAlignmentLines(
        minSize: Int,
        placeable: Placeable,
    ) {
        getAlignmentLineMap().also { map ->
            map[CenterLayoutDefaults.horizontalLine()] =
                Math.round((minSize - placeable.width) / 2f).coerceAtLeast(0)
            map[CenterLayoutDefaults.verticalLine()] =
                Math.round((minSize - placeable.height) / 2f).coerceAtLeast(0)
        }
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // NaN passes coerceAtLeast unchanged, so later lines test isNaN separately.
        val minSize =
            currentValueOf(CenterLayoutDefaults.localMinSize)
                .value
                .coerceAtLeast(0f)
        // The child is measured with the incoming constraints untouched; only this node's own size
        // grows.
        val placeable = measurable.measure(constraints)
        // Enlarging and reporting lines happen only while attached and with a minimum above zero.
        val needRecord =
            isAttached && !minSize.isNaN() && minSize.dp > 0.dp
        // For 48dp at density 2 this is 96 pixels; NaN gives 0.
        val minPixels = if (!minSize.isNaN()) minSize.dp.roundToPx() else 0
        // Width never drops below the child's: a 120-wide child with a 96 minimum stays 120.
        val measureWidth =
            if (needRecord) {
                Math.max(placeable.width, minPixels)
            } else {
                placeable.width
            }
        val measureHeight =
            if (needRecord) {
                Math.max(placeable.height, minPixels)
            } else {
                placeable.height
            }
        if (needRecord) {
            recordAlignmentLines(minPixels, placeable)
        }
        // Passes that do not record report an empty map even if an earlier pass filled
        // alignmentLines.
        val lines = if (needRecord) alignmentLines ?: emptyMap() else emptyMap<AlignmentLine, Int>()
        return layout(measureWidth, measureHeight, lines) {
            // Centers the child in the final box; in a 96×96 box a 40×30 child lands at (28, 33),
            // matching the recorded lines.
            placeable.place(
                ((measureWidth - placeable.width) / 2f).roundToInt(),
                ((measureHeight - placeable.height) / 2f).roundToInt(),
            )
        }
    }
}
