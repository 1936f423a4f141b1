package olive

/**
 * Stand-in for the O-Live photo kit's state machine: an event with a transition from the current
 * state moves to its target and runs its action; any other event is ignored.
 */
class OliveStateMachine(initial: OliveState) : StateMachine {
    private val transitions = mutableListOf<Transition>()

    private var state: OliveState = initial

    override fun addTransition(transition: Transition) {
        transitions += transition
    }

    override fun sendEvent(event: OliveEvent) {
        val transition = transitions.firstOrNull { it.from == state && it.event == event } ?: return
        state = transition.to
        transition.action()
    }
}
