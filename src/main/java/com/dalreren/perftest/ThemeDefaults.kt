/*
 * Copies theme values from ThemePalette into properties of one object, each computed once when the
 * object is first initialized.
 */
package com.dalreren.perftest

// Values taken over from ThemePalette
object ThemeDefaults {
    val tiny = ThemePalette.tiny()
    val extraSmall = ThemePalette.extraSmall()
    val small = ThemePalette.small()
    val medium = ThemePalette.medium()
    val large = ThemePalette.large()
    val extraLarge = ThemePalette.extraLarge()
    val huge = ThemePalette.huge()
    val giant = ThemePalette.giant()

    /**
     * Only tinySize among the size values is public; the rest can be read only inside this object.
     */
    val tinySize = ThemePalette.tinySize()
    private val extraSmallSize = ThemePalette.extraSmallSize()
    private val smallSize = ThemePalette.smallSize()
    private val mediumSize = ThemePalette.mediumSize()
    private val largeSize = ThemePalette.largeSize()
    private val extraLargeSize = ThemePalette.extraLargeSize()
    private val hugeSize = ThemePalette.hugeSize()
    private val giantSize = ThemePalette.giantSize()
    private val compactSize = ThemePalette.compactSize()

    /**
     * Comes from SizeFactory instead of ThemePalette.
     */
    private val fullSize = SizeFactory.fixed(100)
}
