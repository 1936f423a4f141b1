/*
 * Holds fixed color roles, a base shape size and a corner token; only the surface container, shape
 * size and corner size are visible outside.
 */
package com.dalreren.perftest

object ColorScheme {
    val surfaceContainer: ColorRole = ColorRole.SurfaceContainer
    val shapeSize: Float = DimensionTokens.baseSize
    val cornerSize: ShapeToken = ShapeToken.CornerExtraSmall
    private val secondary: ColorRole = ColorRole.Secondary
    private val secondaryContainer: ColorRole = ColorRole.SecondaryContainer
    private val onSecondaryContainer: ColorRole = ColorRole.OnSecondaryContainer
    /**
     * Content and label colors both resolve to the on-secondary-container role.
     */
    private val contentColor = onSecondaryContainer
    private val labelColor = contentColor
}
