package com.dalreren.perftest

interface FontColorState {

    /**
     * Every flag defaults to false, so callers name only the colour to turn on. A call with no
     * arguments clears all six.
     */
    fun setFontColorBtnState(
        isColorOne: Boolean = false, isColorTwo: Boolean = false,
        isColorThree: Boolean = false, isColorFour: Boolean = false,
        isColorFive: Boolean = false, isColorSix: Boolean = false
    )
}
