package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 为滚动可组合组件创建并记忆 [ScrollState]。
 *
 * @param initial 初始滚动值。
 */
@Composable
fun rememberScrollState(initial: Int = 0): ScrollState =
    rememberSaveable(saver = ScrollState.Saver) {
        // The saver restores the state after recreation, so initial is used only when nothing was
        // saved.
        ScrollState(initial = initial)
    }

/**
 * 配置可滚动容器，包含可选的过度滚动设置。
 *
 * @param state 控制滚动的 ScrollState。
 * @param reverseScrolling 是否反转滚动方向。
 * @param flingBehavior 用于 fling 滚动的行为。
 * @param isScrollable 控制容器是否被视为可滚动。
 * @param isVertical true 表示垂直滚动，false 表示水平滚动。
 * @param useLocalOverscrollFactory 为 true 时不传入 [overscrollEffect]。
 * @param overscrollEffect 未使用本地过度滚动时自定义的过度滚动效果。
 */
private fun Modifier.scrollableWithOverscroll(
    state: ScrollState,
    reverseScrolling: Boolean,
    flingBehavior: FlingBehavior?,
    isScrollable: Boolean,
    isVertical: Boolean,
    useLocalOverscrollFactory: Boolean,
    overscrollEffect: OverscrollEffect? = null,
): Modifier {
    // isVertical picks the axis; ScrollingModifierElement below receives the same flag, so both
    // stay on one axis.
    val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal

    // When true, the path without overscroll is used and overscrollEffect is ignored;
    // verticalScroll always takes this path.
    return if (useLocalOverscrollFactory) {
        this
            .scrollableWithoutOverscroll(
                state = state,
                orientation = orientation,
                enabled = isScrollable,
                reverseScrolling = reverseScrolling,
                flingBehavior = flingBehavior,
                interactionSource = state.interactionSource,
                bringIntoViewSpec = null,
            )
    } else {
        // overscrollEffect may be null here and is passed on unchanged.
        this
            .scrollable(
                state = state,
                orientation = orientation,
                overscrollEffect = overscrollEffect,
                enabled = isScrollable,
                reverseScrolling = reverseScrolling,
                flingBehavior = flingBehavior,
                interactionSource = state.interactionSource,
                bringIntoViewSpec = null,
            )
    }.then(
        ScrollingModifierElement(state, reverseScrolling, isVertical),
    )
}

/**
 * Enables vertical scrolling of the element, driven by [state].
 *
 * @param state [ScrollState] state of the scroll
 * @param enabled whether or not scrolling is enabled
 * @param flingBehavior logic describing fling behavior when drag has finished with velocity.
 * @param reverseScrolling reverse the direction of scrolling
 */
fun Modifier.verticalScroll(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
): Modifier = scrollableWithOverscroll(
    state = state,
    reverseScrolling = reverseScrolling,
    flingBehavior = flingBehavior,
    isScrollable = enabled,
    isVertical = true,
    useLocalOverscrollFactory = true,
)
