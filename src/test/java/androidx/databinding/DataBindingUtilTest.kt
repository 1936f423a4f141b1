/*
 * Checks data binding end to end on a real activity. DataBindingUtil.setContentView inflates the
 * wallpaper home layout and returns a binding, which getBinding must find again from its root. A
 * WallpaperEvent set on the binding must reach a TextView in two ways: after
 * executePendingBindings, and, for a later setVariable, after the main looper is idled.
 */
package androidx.databinding

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import com.dalreren.perftest.BR
import com.dalreren.perftest.WallpaperHomeBinding
import com.oplus.community.wallpaper.R
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingUtilTest {

    @Test
    fun aLayoutSetThroughDataBindingUtilShowsTheValuesSetThroughItsVariables() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before setContentView so that the layout is inflated with it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val binding: WallpaperHomeBinding = DataBindingUtil.setContentView(activity, R.layout.fragment_wallpaper_home)
        assertSame(binding, DataBindingUtil.getBinding<WallpaperHomeBinding>(binding.root))
        // The text under test is found by position: it is the third child of the privacy check
        // box's parent.
        val content = (binding.privacyCheckBox.parent as ViewGroup).getChildAt(2) as TextView

        binding.wallpaperEvent = WallpaperEvent(content = "Make your own wallpaper")
        binding.executePendingBindings()
        assertEquals("Make your own wallpaper", content.text.toString())

        // A later change is bound on the main looper, without an explicit executePendingBindings.
        binding.setVariable(BR.wallpaperEvent, WallpaperEvent(content = "Share it"))
        // Idling runs the rebind that the binding queued on the main looper.
        ShadowLooper.idleMainLooper()
        assertEquals("Share it", content.text.toString())
    }
}
