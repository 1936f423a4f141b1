package olive

import android.view.View

/**
 * Stand-in for the O-Live photo kit's video layer (a device decoder): its view and whether its video
 * is ready to play.
 */
interface OliveVideoLayer {
    val view: View

    fun isPrepared(): Boolean
}
