/*
 * Converts Compose colors to four-part Oklab vectors and back for a chosen color space. Going to a
 * vector, the color is converted from its own space to Oklab and stored as alpha, L, a, b in v1 to
 * v4. Coming back, alpha and L are clamped to 0..1, a and b to -0.5..0.5, and the result is
 * converted to the requested space.
 */
package com.dalreren.perftest

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.util.fastCoerceIn

/**
 * Calling the returned function with a space gives a converter whose output colors are in that
 * space.
 */
val Color.Companion.vectorConverter: (ColorSpace) -> TwoWayVectorConverter<Color, Vector4>
    get() = colorSpaceConverter

/**
 * Builds a converter between colors of the given color space and Oklab vectors.
 */
private val colorSpaceConverter: (ColorSpace) -> TwoWayVectorConverter<Color, Vector4> = { space ->
    twoWayConverter(
        convertToVector = { color ->
            // Vectors are always in Oklab
            val colorVec = color.convert(ColorSpaces.Oklab)
            Vector4(
                colorVec.alpha,
                colorVec.red,
                colorVec.green,
                colorVec.blue
            )
        },
        convertFromVector = { vector ->
            Color(
                vector.v2.fastCoerceIn(0f, 1f),
                vector.v3.fastCoerceIn(-0.5f, 0.5f),
                vector.v4.fastCoerceIn(-0.5f, 0.5f),
                vector.v1.fastCoerceIn(0f, 1f),
                ColorSpaces.Oklab
            ).convert(space)
        }
    )
}
