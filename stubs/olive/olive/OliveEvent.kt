package olive

/**
 * Stand-in for the O-Live photo kit's display events: a fade starting or ending, or a direct switch.
 */
enum class OliveEvent {
    COVER_DISAPPEAR_START, COVER_DISAPPEAR_END, COVER_DISAPPEAR_DIRECT,
    VIDEO_DISAPPEAR_START, VIDEO_DISAPPEAR_END, VIDEO_DISAPPEAR_DIRECT,
}
