/*
 * Holds button design tokens as one object: colors come from c92, sizes and widths from uo4 calls,
 * and opacities are float literals. Most private colors are aliases chained one to the next, so a
 * whole state family resolves to one base color. Kotlin initializes object properties top to
 * bottom, so each alias must stay below the property it reads.
 */
package com.dalreren.perftest

object ButtonTokens {
    val primaryColor = c92.Primary
    val primaryWidth = uo4.a()
    val onSurfaceColor = c92.OnSurface
    val onSurfaceWidth = uo4.a()
    val onSurfaceOpacity = 0.1f
    private val onSurfaceVariantColor = c92.OnSurfaceVariant
    private val onSurfaceVariantOpacity = 0.38f
    /**
     * iconColor resolves to c92.OnSurfaceVariant; iconOpacity repeats 0.38f as its own literal
     * rather than reading onSurfaceVariantOpacity.
     */
    val iconColor = onSurfaceVariantColor
    val iconOpacity = 0.38f
    val iconSize = uo4.a()
    private val onPrimaryColor = c92.OnPrimary
    private val selectedIconColor = onPrimaryColor
    val selectedIconSize = uo4.b()
    private val selectedFocusIconColor = selectedIconColor
    private val selectedHoverIconColor = selectedFocusIconColor
    private val selectedPressedIconColor = selectedHoverIconColor
    /**
     * Resolves through four aliases back to c92.OnPrimary.
     */
    val selectedContentColor = selectedPressedIconColor
    private val selectedLabelColor = selectedContentColor
    /**
     * The unselected chain starts here, so unselected label and trailing icon colors all resolve
     * to c92.OnSurfaceVariant.
     */
    private val unselectedIconColor = iconColor
    val unselectedIconSize = uo4.a()
    private val selectedFocusLabelColor = selectedLabelColor
    private val selectedHoverLabelColor = selectedFocusLabelColor
    private val accentColor = primaryColor
    private val selectedPressedLabelColor = selectedHoverLabelColor
    private val selectedTrailingIconColor = selectedPressedLabelColor
    private val selectedFocusTrailingIconColor = selectedTrailingIconColor
    private val selectedHoverTrailingIconColor = selectedFocusTrailingIconColor
    private val selectedPressedTrailingIconColor = selectedHoverTrailingIconColor
    private val selectedLeadingIconColor = selectedPressedTrailingIconColor
    private val selectedFocusLeadingIconColor = selectedLeadingIconColor
    private val containerColor = c92.SurfaceContainer
    private val unselectedLabelColor = unselectedIconColor
    private val unselectedFocusLabelColor = unselectedLabelColor
    private val unselectedHoverLabelColor = unselectedFocusLabelColor
    private val unselectedPressedLabelColor = unselectedHoverLabelColor
    private val unselectedTrailingIconColor = unselectedPressedLabelColor
    private val unselectedFocusTrailingIconColor = unselectedTrailingIconColor
    private val unselectedHoverTrailingIconColor = unselectedFocusTrailingIconColor
}
