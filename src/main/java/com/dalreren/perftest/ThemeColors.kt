/*
 * Holds fixed colors as Compose Color values built from 0..255 red, green and blue components with
 * full opacity. They are grouped into red, neutral, variant, primary, secondary and tertiary ramps
 * that run from near black to near white. Only public entries can be read outside the object.
 * Several entries share one value, such as pure black and pure white, so changing one name leaves
 * its twins unchanged.
 */
package com.dalreren.perftest

import androidx.compose.ui.graphics.Color

/**
 * 主题颜色定义
 * 包含一套完整的 Material Design 3 风格主题色板
 * 每种颜色包含从深到浅的多个色阶（Tone）
 */
public object ThemeColors {
    /**
     * Pure black, the same value as redBlack, Black, shadow, scrim, shadow2 and overlay; each is a
     * separate val.
     */
    private val pureBlack: Color = Color(0, 0, 0)

    /**
     * 红色调色板
     * 从深红到浅粉色
     */
    private val redBlack: Color = Color(0, 0, 0)
    /**
     * Red ramp whose steps raise all three components together, e.g. redDark 65,14,11 up to
     * redMain 179,38,30. white sits between redDark and redDeep in declaration order only.
     */
    public val redDark: Color = Color(65, 14, 11)
    public val white: Color = Color(255, 255, 255)
    public val redDeep: Color = Color(96, 20, 16)
    public val redStrong: Color = Color(140, 29, 24)
    public val redMain: Color = Color(179, 38, 30)
    private val redBright: Color = Color(220, 54, 46)
    private val redSoft: Color = Color(228, 105, 98)
    private val redLight: Color = Color(236, 146, 142)
    public val redPale: Color = Color(242, 184, 181)
    public val redTint: Color = Color(249, 222, 220)
    private val redMist: Color = Color(252, 238, 238)
    private val redSnow: Color = Color(255, 251, 249)
    /**
     * Neutral ramp where blue is the largest component, e.g. neutralDark 29,27,32. neutralBlack
     * 15,13,19 and neutralInk 20,18,24 are darker than neutralDark yet are declared mid-ramp.
     */
    public val Black: Color = Color(0, 0, 0)
    public val neutralDark: Color = Color(29, 27, 32)
    public val neutralWhite: Color = Color(255, 255, 255)
    public val neutralDeep: Color = Color(33, 31, 38)
    public val neutralStrong: Color = Color(43, 41, 48)
    public val neutralMain: Color = Color(50, 47, 53)
    public val neutralBright: Color = Color(54, 52, 59)
    public val neutralSoft: Color = Color(59, 56, 62)
    private val neutralLight: Color = Color(72, 70, 76)
    public val neutralBlack: Color = Color(15, 13, 19)
    private val neutralMid: Color = Color(96, 93, 100)
    private val neutralSilver: Color = Color(121, 118, 125)
    public val neutralInk: Color = Color(20, 18, 24)
    private val neutralPale: Color = Color(147, 143, 150)
    private val neutralTint: Color = Color(174, 169, 177)
    private val neutralMist: Color = Color(202, 197, 205)
    public val neutralFog: Color = Color(222, 216, 225)
    public val neutralHaze: Color = Color(230, 224, 233)
    public val neutralSnow: Color = Color(236, 230, 240)
    public val neutralCloud: Color = Color(243, 237, 247)
    public val neutralPaper: Color = Color(245, 239, 247)
    public val neutralLinen: Color = Color(247, 242, 250)
    public val neutralIvory: Color = Color(254, 247, 255)
    private val neutralGhost: Color = Color(255, 251, 255)
    private val shadow: Color = Color(0, 0, 0)
    /**
     * Variant ramp from variantDark 29,26,34 up to variantGhost 255,251,254, with variantWhite
     * second in declaration order.
     */
    private val variantDark: Color = Color(29, 26, 34)
    private val variantWhite: Color = Color(255, 255, 255)
    private val variantStrong: Color = Color(50, 47, 55)
    public val variantMain: Color = Color(73, 69, 79)
    private val variantMid: Color = Color(96, 93, 102)
    public val variantSilver: Color = Color(121, 116, 126)
    public val variantPale: Color = Color(147, 143, 153)
    private val variantTint: Color = Color(174, 169, 180)
    public val variantMist: Color = Color(202, 196, 208)
    public val variantFog: Color = Color(231, 224, 236)
    private val variantCloud: Color = Color(245, 238, 250)
    private val variantGhost: Color = Color(255, 251, 254)
    private val scrim: Color = Color(0, 0, 0)
    /**
     * Primary ramp where blue leads at each step from primaryDeep 33,0,93 through primaryMist
     * 234,221,255. onPrimary is pure white.
     */
    public val primaryDeep: Color = Color(33, 0, 93)
    public val onPrimary: Color = Color(255, 255, 255)
    public val primaryStrong: Color = Color(56, 30, 114)
    public val primaryMain: Color = Color(79, 55, 139)
    public val primaryBright: Color = Color(103, 80, 164)
    private val primarySoft: Color = Color(127, 103, 190)
    private val primaryLight: Color = Color(154, 130, 219)
    private val primaryPale: Color = Color(182, 157, 248)
    public val primaryTint: Color = Color(208, 188, 255)
    public val primaryMist: Color = Color(234, 221, 255)
    private val primaryFog: Color = Color(246, 237, 255)
    private val primarySnow: Color = Color(255, 251, 254)
    private val shadow2: Color = Color(0, 0, 0)
    /**
     * Secondary ramp from secondaryDark 29,25,43 to secondaryGhost 255,251,254. secondaryFog
     * 232,222,248 is its lightest public step.
     */
    public val secondaryDark: Color = Color(29, 25, 43)
    public val secondaryWhite: Color = Color(255, 255, 255)
    public val secondaryStrong: Color = Color(51, 45, 65)
    public val secondaryMain: Color = Color(74, 68, 88)
    public val secondaryMid: Color = Color(98, 91, 113)
    private val secondarySilver: Color = Color(122, 114, 137)
    private val secondaryPale: Color = Color(149, 141, 165)
    private val secondaryTint: Color = Color(176, 167, 192)
    public val secondaryMist: Color = Color(204, 194, 220)
    public val secondaryFog: Color = Color(232, 222, 248)
    private val secondaryCloud: Color = Color(246, 237, 255)
    private val secondaryGhost: Color = Color(255, 251, 254)
    private val overlay: Color = Color(0, 0, 0)
    /**
     * Tertiary ramp where red leads, e.g. tertiaryMain 99,59,72. tertiaryFog 255,216,228 is its
     * lightest public step.
     */
    public val tertiaryDeep: Color = Color(49, 17, 29)
    public val tertiaryWhite: Color = Color(255, 255, 255)
    public val tertiaryStrong: Color = Color(73, 37, 50)
    public val tertiaryMain: Color = Color(99, 59, 72)
    public val tertiaryMid: Color = Color(125, 82, 96)
    private val tertiarySilver: Color = Color(152, 105, 119)
    private val tertiaryPale: Color = Color(181, 131, 146)
    private val tertiaryTint: Color = Color(210, 157, 172)
    public val tertiaryMist: Color = Color(239, 184, 200)
    public val tertiaryFog: Color = Color(255, 216, 228)
    private val tertiaryCloud: Color = Color(255, 236, 241)
    private val tertiaryGhost: Color = Color(255, 251, 250)
    /**
     * Private pure white, equal to white, neutralWhite and the other white entries.
     */
    private val surface: Color = Color(255, 255, 255)
}
