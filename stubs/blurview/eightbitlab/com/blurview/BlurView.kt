/*
 * Stand-in for BlurView (eightbitlab.com.blurview.BlurView, served only from JitPack): a frame
 * that takes the blur's settings and draws its children over an unblurred background.
 */
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val facade = object : BlurViewFacade {
        override fun setFrameClearDrawable(drawable: Drawable?) = this
        override fun setBlurRadius(radius: Float) = this
        override fun setBlurAutoUpdate(enabled: Boolean) = this
    }

    /** [rootView] is the view behind this one that the blur would read. */
    fun setupWith(rootView: ViewGroup): BlurViewFacade = facade
}

interface BlurViewFacade {
    fun setFrameClearDrawable(drawable: Drawable?): BlurViewFacade
    fun setBlurRadius(radius: Float): BlurViewFacade
    fun setBlurAutoUpdate(enabled: Boolean): BlurViewFacade
}
