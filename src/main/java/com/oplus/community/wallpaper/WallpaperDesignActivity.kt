package com.oplus.community.wallpaper

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.MotionPhotoArgs
import com.dalreren.perftest.WallpaperDesignFragment
import com.dalreren.perftest.showFragmentByClass
import androidx.activity.SystemBarStyle
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import com.oplus.community.wallpaper.ui.entity.Watermark
import com.oplus.microfiche.entity.ResultMedia

/**
 * A [WallpaperBaseActivity] subclass that displays the wallpaper design page.
 *
 * This activity serves as the container for the wallpaper design functionality.
 * It's used to display the wallpaper design page.
 */
class WallpaperDesignActivity : WallpaperBaseActivity() {

    companion object

    private var photoItem: ResultMedia? = null

    private var watermark: Watermark? = null

    private var wallpaperEvent: WallpaperEvent? = null

    override fun getLayoutId(): Int = R.layout.activity_wallpaper_design


    /**
     * Initializes the activity after its view has been created.
     *
     * Retrieves the [ResultMedia], the [Watermark] and the [WallpaperEvent]
     * from the intent and, on first creation, shows a [WallpaperDesignFragment] in the container.
     *
     * @param savedInstanceState Bundle containing the activity's previous state, if any
     */
    override fun afterInitView(savedInstanceState: Bundle?) {
        // The typed getParcelableExtra needs API 33, so older versions use the deprecated untyped
        // call. Both return null when the extra is absent.
        photoItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_photo_item", ResultMedia::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("key_photo_item")
        }
        watermark = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_selected_watermark", Watermark::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("key_selected_watermark")
        }
        wallpaperEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_wallpaper_info", WallpaperEvent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("key_wallpaper_info")
        }
        // Runs only on first creation. On recreation the fragment manager restores the fragment
        // with its arguments, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            // The arguments reuse the intent keys, so the fragment reads the values under the same
            // names. A null extra is passed on as null.
            showFragmentByClass(R.id.container, WallpaperDesignFragment::class.java, Bundle().apply {
                putParcelable("key_photo_item", photoItem)
                putParcelable("key_selected_watermark", watermark)
                putParcelable("key_wallpaper_info", wallpaperEvent)
            })
        }
    }

    /**
     * Handles the home button (up navigation) action.
     *
     * Logs the quit click and hands the navigation to the back pressed dispatcher.
     *
     * @return always `true`
     */
    override fun onSupportNavigateUp(): Boolean {
        // The up button is logged as "back" before navigation starts.
        Analytics.logEvent(
            "logEventQuitWallpaperAddPicClick",
            "button_name" to "back"
        )
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * The style of the status bar for this activity, built from a transparent color.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)


    /**
     * The style of the navigation bar for this activity.
     */
    override val navigationBarStyle: SystemBarStyle = SystemBarStyle.dark(MotionPhotoArgs.navigationBarColor())

}
