/*
 * Kinds of change between a list item and its placeholder.
 */
package com.dalreren.perftest

enum class PlaceholderTransition {
  ITEM_TO_PLACEHOLDER, // 从Item变到Placeholder
  PLACEHOLDER_TO_ITEM, // 从Placeholder变到Item
  PLACEHOLDER_POSITION_CHANGE // Placeholder变动了位置
}
