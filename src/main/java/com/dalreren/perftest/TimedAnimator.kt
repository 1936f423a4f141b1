/*
 * Sealed animator base holding listeners, a privately set elapsed count and durationMs defaulting
 * to 300.
 */
package com.dalreren.perftest

sealed class TimedAnimator<T, E : EasingTarget<T>> {
    val listeners: ListenerSet<E> = ListenerFactory.create()

    var elapsed = 0
        private set
    var durationMs = 300

    fun withEasing(target: E, easing: Easing): E {
        target.setEasing(easing)
        return target
    }


}
