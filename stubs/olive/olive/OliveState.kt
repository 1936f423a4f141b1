package olive

/**
 * Stand-in for the O-Live photo kit's display states (a device decoder kit): the cover, the video,
 * and the fades between them.
 */
enum class OliveState {
    COVER, COVER_TO_VIDEO, VIDEO, VIDEO_TO_COVER
}
