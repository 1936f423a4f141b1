package olive

/**
 * Stand-in for the O-Live photo kit's state machine contract.
 */
interface StateMachine {
    fun addTransition(transition: Transition)

    fun sendEvent(event: OliveEvent)
}
