/*
 * Declares fixed design tokens for one component: colours as ColorRole values, elevations, shapes,
 * sizes and opacities. Most values are private aliases that chain back to a few base roles. Only
 * startPadding and endPadding are visible outside the object. Because object properties initialise
 * in declaration order, each alias must come after the value it copies.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object ComponentTokens {
    private val containerColor = ColorRole.Primary
    private val containerElevation = DimensionTokens.base
    private val containerHeight: Dp = 40.0.dp
    private val containerShape: ShapeKeyTokens = ShapeKeyTokens.CornerFull
    private val pressedContainerShape: ShapeKeyTokens = ShapeKeyTokens.CornerMedium
    private val disabledContainerColor = ColorRole.OnSurface
    private val disabledContainerElevation = DimensionTokens.base
    /**
     * Opacity applied to disabledContainerColor, which is OnSurface.
     */
    private val disabledContainerOpacity = 0.1f
    private val disabledContentColor = ColorRole.OnSurfaceVariant
    private val disabledContentOpacity = 0.38f
    /**
     * Disabled icons reuse the disabled content role, OnSurfaceVariant, at the same 0.38 opacity.
     */
    private val disabledIconColor = disabledContentColor
    private val disabledIconOpacity = 0.38f
    private val focusedContainerElevation = DimensionTokens.base
    private val focusedContentColor = ColorRole.OnPrimary
    private val focusedIconColor = focusedContentColor
    private val hoveredContainerElevation = DimensionTokens.raised
    private val hoveredContentColor = focusedIconColor
    private val hoveredIconColor = hoveredContentColor
    /**
     * Resolves through hoveredIconColor, hoveredContentColor and focusedIconColor to
     * focusedContentColor, which is OnPrimary.
     */
    private val iconColor = hoveredIconColor
    private val iconLabelSpace: Dp = 8.0.dp
    private val iconSize: Dp = 20.0.dp
    /**
     * contentColor and the labelColor after it also end up as OnPrimary through iconColor.
     */
    private val contentColor = iconColor
    private val labelColor = contentColor
    /**
     * Follows disabledIconColor back to OnSurfaceVariant, so secondary icons match disabled
     * content.
     */
    private val secondaryIconColor = disabledIconColor
    /**
     * Public, like endPadding; both are 24dp.
     */
    val startPadding: Dp = 24.0.dp
    private val pressedContainerElevation = DimensionTokens.base
    private val innerCornerShape: ShapeKeyTokens = ShapeKeyTokens.CornerSmall
    private val pressedContentColor = labelColor
    private val pressedIconColor = pressedContentColor
    private val selectedContainerColor = containerColor
    private val selectedContainerShape: ShapeKeyTokens = containerShape
    private val selectedPressedContainerShape: ShapeKeyTokens = pressedContainerShape
    /**
     * Every selected content and icon colour down to selectedHoveredIconColor follows this chain
     * back to OnPrimary.
     */
    private val selectedContentColor = pressedIconColor
    private val selectedFocusedContentColor = selectedContentColor
    private val selectedHoveredContentColor = selectedFocusedContentColor
    private val selectedPressedContentColor = selectedHoveredContentColor
    private val selectedIconColor = selectedPressedContentColor
    private val selectedFocusedIconColor = selectedIconColor
    private val selectedHoveredIconColor = selectedFocusedIconColor
    val endPadding: Dp = 24.0.dp
    private val unselectedContainerColor = ColorRole.SurfaceContainer
    /**
     * Every unselected content and icon colour below copies secondaryIconColor, so all of them are
     * OnSurfaceVariant.
     */
    private val unselectedContentColor = secondaryIconColor
    private val unselectedFocusedContentColor = unselectedContentColor
    private val unselectedHoveredContentColor = unselectedFocusedContentColor
    private val unselectedPressedContentColor = unselectedHoveredContentColor
    private val unselectedIconColor = unselectedPressedContentColor
    private val unselectedFocusedIconColor = unselectedIconColor
    private val unselectedHoveredIconColor = unselectedFocusedIconColor
}
