package olive

import android.view.View

/**
 * Stand-in for the O-Live photo kit's cover layer.
 */
interface OliveImageLayer {
    val view: View
}
