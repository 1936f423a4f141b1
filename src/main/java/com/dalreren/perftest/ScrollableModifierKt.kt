package com.dalreren.perftest

import androidx.compose.ui.Modifier

/**
 * Configure touch scrolling and flinging for the UI element in a single
 * [VERTICAL] or [HORIZONTAL] direction along with custom
 * [OverscrollEffect] and [FlingBehavior]. When pressing on the element and moving
 * along the defined axis, the scrollable will start its scrolling animation.
 * @param state state of the scrollable. Defines how scroll progress maps to the
 *  scrollable composable position via [ScrollableState.onDelta].
 * @param orientation orientation in which scrolls are expected.
 * @param overscrollEffect effect to which you want to delegate your overscroll delta.
 *  (e.g. [androidx.compose.foundation.gestures.ScrollableDefaults.overscrollEffect] with
 *  your [androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior])
 * @param enabled whether or not scrolling or flinging in this composable will be enabled.
 *  When false, modifier will not should not consume the scroll
 * @param reverseScrolling reverse the direction of scrolling, for example if orientation is
 *  [HORIZONTAL] and [LayoutDirection] is [LayoutDirection.Ltr] scroll to the left will mean scroll
 *  backward and to the right scroll forward. when [reverseScrolling] is true, scrolling to right
 *  will mean scrolling backwards. Same applies for [VERTICAL] direction and [LayoutDirection.Rtl]
 * @param flingBehavior logic describing fling behavior when drag has finished with velocity.
 *  If `null`, default from [androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior]
 *  will be used.
 * @param interactionSource [MutableInteractionSource] that will be used to emit drag events when
 *  this scrollable is being dragged.
 * @param bringIntoViewSpec a handler for bring this into view responses
 *
 * @see [androidx.compose.foundation.gestures.ScrollableDefaults].
 */
fun Modifier.scrollable(
    state: ScrollState,
    orientation: Orientation,
    overscrollEffect: OverscrollEffect?,
    enabled: Boolean = true,
    reverseScrolling: Boolean = false,
    flingBehavior: FlingBehavior? = null,
    interactionSource: MutableInteractionSource? = null,
    bringIntoViewSpec: BringIntoViewSpec? = null,
) = orientationModifier(orientation).then(
    ScrollableModifierNode(
        state = state,
        orientation = orientation,
        enabled = enabled,
        reverseScrolling = reverseScrolling,
        flingBehavior = flingBehavior,
        interactionSource = interactionSource,
        bringIntoViewSpec = bringIntoViewSpec,
        useScrollEventDispatcher = false,
        overscrollEffect = overscrollEffect,
    )
)

/**
 * Configure touch scrolling and flinging for the UI element in a single
 * [VERTICAL] or [HORIZONTAL] direction. When pressing on the element and moving
 * along the defined axis, the scrollable will start its scrolling animation.
 * Overscroll is not applied here,
 * please see [scrollable] if you need overscroll to be applied.
 *
 * @param state state of the scrollable. Defines how scroll progress maps to the
 *  scrollable composable position via [ScrollableState.onDelta].
 * @param orientation orientation in which scrolls are expected.
 * @param enabled whether or not scrolling or flinging in this composable will be enabled.
 *  When false, modifier will not should not consume the scroll
 * @param reverseScrolling reverse the direction of scrolling, for example if orientation is
 *  [HORIZONTAL] and [LayoutDirection] is [LayoutDirection.Ltr] scroll to the left will mean scroll
 *  backward and to the right scroll forward. when [reverseScrolling] is true, scrolling to right
 *  will mean scrolling backwards. Same applies for [VERTICAL] direction and [LayoutDirection.Rtl]
 * @param flingBehavior logic describing fling behavior when drag has finished with velocity.
 *  If `null`, default from [androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior]
 *  will be used.
 * @param interactionSource [MutableInteractionSource] that will be used to emit drag events when
 *  this scrollable is being dragged.
 * @param bringIntoViewSpec a handler for bring this into view responses
 *
 * @see [androidx.compose.foundation.gestures.ScrollableDefaults].
 */
internal fun Modifier.scrollableWithoutOverscroll(
    state: ScrollState,
    orientation: Orientation,
    enabled: Boolean = true,
    reverseScrolling: Boolean = false,
    flingBehavior: FlingBehavior? = null,
    interactionSource: MutableInteractionSource? = null,
    bringIntoViewSpec: BringIntoViewSpec? = null,
) = orientationModifier(orientation).then(
    ScrollableModifierNode(
        state = state,
        orientation = orientation,
        enabled = enabled,
        reverseScrolling = reverseScrolling,
        flingBehavior = flingBehavior,
        interactionSource = interactionSource,
        bringIntoViewSpec = bringIntoViewSpec,
        useScrollEventDispatcher = true,
        overscrollEffect = null,
    )
)
