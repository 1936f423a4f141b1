/*
 * Cancellation exception with a fixed message, raised when an anchored drag finishes.
 */
package com.dalreren.perftest

internal class AnchoredDragFinishedException :
    StacklessCancellationException("Anchored drag finished")
