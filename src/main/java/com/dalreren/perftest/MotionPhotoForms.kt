package com.dalreren.perftest

import olive.OliveEvent
import olive.OliveState
import olive.OliveStateMachine
import olive.StateMachine

/** The motion photo view's names for the O-Live kit's display states, events and state machine. */
typealias MotionState = OliveState
typealias PhotoDisappearEvent = OliveEvent
typealias Transition = olive.Transition
typealias TransitionMachine = StateMachine
typealias DefaultTransitionMachine = OliveStateMachine

/** The motion photo view's form of [StateMachine.addTransition]. */
fun StateMachine.add(transition: Transition) = addTransition(transition)

/** The motion photo view's form of [StateMachine.sendEvent]. */
fun StateMachine.handle(event: PhotoDisappearEvent) = sendEvent(event)

/** The animations of a motion photo's cover and video: fade, scale, or both. */
enum class AnimationFlag(private val bits: Int) {
    ALPHA(1), SCALE(2), ALL(3);

    fun value(): Int = bits

    /** Whether [flags] holds this animation. */
    fun includes(flags: Int): Boolean = flags and bits == bits
}

/** The image loader of the big image viewer, as the gallery's holders name its callback. */
typealias ImageLoadListener = com.github.piasy.biv.loader.ImageLoader.Callback
