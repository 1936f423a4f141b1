/*
 * Sealed sizing strategies built by factory functions: spread and preferWrap return the named
 * type, while wrap and a fixed Dp size return the plain type.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Dp

sealed interface WrapStrategy {
    sealed interface NamedWrapStrategy : WrapStrategy

    companion object WrapStrategyFactory {
        fun spreadStrategy(): NamedWrapStrategy = DpSizeSpec("spread")

        fun preferWrapStrategy(): NamedWrapStrategy = DpSizeSpec("preferWrap")

        fun wrapStrategy(): WrapStrategy = DpSizeSpec("wrap")

        fun fixedStrategy(dp: Dp): WrapStrategy = DpSizeSpec(dp)
    }

}
