package olive

/**
 * Stand-in for the O-Live photo kit's state transition: in state [from], [event] moves to [to] and
 * runs [action].
 */
class Transition(val from: OliveState, val to: OliveState, val event: OliveEvent, val action: () -> Unit)
