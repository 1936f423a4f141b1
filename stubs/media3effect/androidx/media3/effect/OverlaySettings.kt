package androidx.media3.effect

/**
 * Stand-in for media3's effect library (a video renderer no registry serves): where and how large
 * an overlay is drawn on a frame.
 */
interface OverlaySettings

/** Stand-in: overlay settings that stay the same on every frame. */
class StaticOverlaySettings private constructor(val scaleX: Float, val scaleY: Float, val overlayAnchor: Pair<Float, Float>, val backgroundAnchor: Pair<Float, Float>) : OverlaySettings {
    class Builder {
        private var scale = 1f to 1f
        private var overlayAnchor = 0f to 0f
        private var backgroundAnchor = 0f to 0f
        fun setScale(x: Float, y: Float) = apply { scale = x to y }
        fun setOverlayFrameAnchor(x: Float, y: Float) = apply { overlayAnchor = x to y }
        fun setBackgroundFrameAnchor(x: Float, y: Float) = apply { backgroundAnchor = x to y }
        fun build(): OverlaySettings = StaticOverlaySettings(scale.first, scale.second, overlayAnchor, backgroundAnchor)
    }
}
