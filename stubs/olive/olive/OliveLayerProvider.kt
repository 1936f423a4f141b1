package olive

/**
 * Stand-in for the O-Live photo kit's source of a photo's two layers.
 */
interface OliveLayerProvider {
    fun imageLayer(): OliveImageLayer

    fun videoLayer(): OliveVideoLayer
}
