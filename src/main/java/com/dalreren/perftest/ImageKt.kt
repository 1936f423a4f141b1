/*
 * Provides an Image composable built on a childless Layout. EmptyMeasurePolicy sizes the node from
 * the constraints alone. Because sizeToIntrinsics is false, the painter's own size never affects
 * measuring. The modifier chain adds semantics only when a description is given, then clips to
 * bounds and paints with the caller's alignment, scale, alpha and color filter.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/**
 * Draws [painter] clipped to its bounds; a non-null [contentDescription] is exposed as image semantics.
 */
@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null
) = Layout(
    measurePolicy = EmptyMeasurePolicy,
    modifier =
        modifier
            .then(
                if (contentDescription != null) {
                    // With mergeDescendants false, the node's semantics are not merged with any
                    // children. A null description takes the plain Modifier branch instead,
                    // leaving the image with no semantics.
                    Modifier.semantics(mergeDescendants = false) {
                        applyImageSemantics(contentDescription, this)
                    }
                } else {
                    Modifier
                },
            )
            .clipToBounds()
            .paint(
                painter,
                sizeToIntrinsics = false,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            ),
)

/**
 * Sets both the description and the Image role on the receiver of the semantics block.
 */
private fun applyImageSemantics(
    description: String,
    scope: SemanticsPropertyReceiver
) {
    scope.contentDescription = description
    scope.role = Role.Image
}
