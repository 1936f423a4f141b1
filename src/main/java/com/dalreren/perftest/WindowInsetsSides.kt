package com.dalreren.perftest

@JvmInline
value class WindowInsetsSides private constructor(private val field: Int) {

    /** Returns the union of both sets of sides. */
    operator fun plus(sides: WindowInsetsSides): WindowInsetsSides = WindowInsetsSides(field or sides.field)

    /** Returns true if this set shares at least one flag with [sides]. */
    fun hasAny(sides: WindowInsetsSides): Boolean = (field and sides.field) != 0

    /**
     * Horizontal is 10 or 5 = 15, which prints WindowInsetsSides(Start+Left+End+Right).
     */
    override fun toString(): String = "WindowInsetsSides(${valueToString()})"

    private fun valueToString(): String = buildString {
        // Adds a '+' only between names, never before the first one.
        fun appendPlus(text: String) {
            if (isNotEmpty()) append('+')
            append(text)
        }

        // Each side must match all of its bits, so AllowLeftInLtr alone (8) matches neither Start
        // (9) nor Left (10) and prints no name.
        if ((field and Start.field) == Start.field) appendPlus("Start")
        if ((field and Left.field) == Left.field) appendPlus("Left")
        if ((field and Top.field) == Top.field) appendPlus("Top")
        if ((field and End.field) == End.field) appendPlus("End")
        if ((field and Right.field) == Right.field) appendPlus("Right")
        if ((field and Bottom.field) == Bottom.field) appendPlus("Bottom")
    }

    /**
     * Start, Left, End and Right each join one LTR bit and one RTL bit. Start = 8 or 1 = 9 and
     * Left = 8 or 2 = 10 share bit 8, so Start.hasAny(Left) is true.
     */
    companion object {
        // Horizontal flags that depend on the layout direction.
        val AllowLeftInLtr = WindowInsetsSides(8)
        val AllowRightInLtr = WindowInsetsSides(4)
        val AllowLeftInRtl = WindowInsetsSides(2)
        val AllowRightInRtl = WindowInsetsSides(1)

        /** The start side (at the leading edge for the current language direction). */
        val Start = AllowLeftInLtr + AllowRightInRtl
        /** The left side. */
        val Left = AllowLeftInLtr + AllowLeftInRtl
        /** The top side. */
        val Top = WindowInsetsSides(16)
        /** The end side (at the trailing edge for the current language direction). */
        val End = AllowRightInLtr + AllowLeftInRtl
        /** The right side. */
        val Right = AllowRightInLtr + AllowRightInRtl
        /** The bottom side. */
        val Bottom = WindowInsetsSides(32)
        /** Both horizontal sides (left and right). */
        val Horizontal = Left + Right
        /** Both vertical sides (top and bottom). */
        val Vertical = Top + Bottom
    }
}
