package com.dalreren.perftest

import androidx.compose.ui.unit.Dp

/**
 * Spec of wrap strategy for DP values.
 *
 * It is able to choose several mode such as min, max to create special stretching strategy.
 *
 * @param value The basic dp value.
 * @param valueSymbol The name which is bound to a specific dp value.
 */
internal class DpSizeSpec private constructor(
  value: Dp?,
  valueSymbol: String?,
): NamedWrapStrategy.Bounded, NamedWrapStrategy {

  /**
   * Each public constructor sets exactly one of value or valueSymbol.
   */
  constructor(value: Dp) : this(value, null)

  constructor(valueSymbol: String) : this(null, valueSymbol)

  private val baseSpec = SpecValue(value, valueSymbol, "base")

  private val minSpec = SpecValue(null, null, "min")

  private val maxSpec = SpecValue(null, null, "max")

  fun spreadStrategy(): SpecElement {
    // With neither min nor max set, this yields the bare base value. Otherwise it yields an object
    // where "min" and "max" appear only when set and "value" is always present.
    return if (minSpec.isEmpty() && maxSpec.isEmpty()) {
      baseSpec.toSpecElement()
    } else {
      SpecObject(CharArray(0)).apply {
        if (!minSpec.isEmpty()) put("min", minSpec.toSpecElement())
        if (!maxSpec.isEmpty()) put("max", maxSpec.toSpecElement())
        put("value", baseSpec.toSpecElement())
      }
    }
  }

}
