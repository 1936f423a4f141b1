package com.oplus.community.wallpaper

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.dalreren.perftest.MotionPhotoArgs
import com.dalreren.perftest.WallpaperResultFragment
import com.dalreren.perftest.showFragmentByClass
import androidx.activity.SystemBarStyle
import com.oplus.community.wallpaper.ui.entity.PostArgument
import com.oplus.community.wallpaper.ui.entity.WallpaperResult

/**
 * An activity that displays the result of a wallpaper.
 *
 * This activity serves as a container for the [WallpaperResultFragment].
 *
 */
class WallpaperResultActivity : WallpaperResultBaseActivity() {

    companion object

    // Wallpaper result read from the intent and handed to the fragment
    private var wallpaperResult: WallpaperResult? = null

    // Post argument read from the intent and handed to the fragment
    private var postArgument: PostArgument? = null

    /**
     * Returns the layout resource ID for this activity.
     */
    override fun getLayoutId(): Int = R.layout.activity_wallpaper_result

    /**
     * Initializes the activity after its view has been created.
     *
     * It retrieves the wallpaper result and post argument from the
     * intent, and sets up the [WallpaperResultFragment] as the main content of the activity.
     *
     * @param savedInstanceState Bundle containing the activity's previous state, if any
     */
    override fun afterInitView(savedInstanceState: Bundle?) {
        // The typed lookup needs API 33, so older versions fall back to the deprecated untyped
        // call. Either returns null when the extra is missing.
        wallpaperResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_wallpaper_result", WallpaperResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("key_wallpaper_result")
        }
        postArgument = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_post_argument", PostArgument::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("key_post_argument")
        }
        // Guarded so recreation does not add a second fragment; the restored one keeps its
        // original arguments.
        if (savedInstanceState == null) {
            // The same keys as the intent are used, so the fragment reads the values under the
            // names the caller set. A missing extra is passed on as null.
            showFragmentByClass(R.id.container, WallpaperResultFragment::class.java, Bundle().apply {
                putParcelable("key_wallpaper_result", wallpaperResult)
                putParcelable("key_post_argument", postArgument)
            })
        }
    }

    /**
     * Returns the style of the status bar for this activity, built from a transparent color.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    /**
     * Returns the style of the navigation bar for this activity.
     */
    override val navigationBarStyle: SystemBarStyle = SystemBarStyle.dark(MotionPhotoArgs.navigationBarColor())

    /**
     * Called when the system asks the activity to trim its memory usage.
     *
     * @param level The level of memory trimming requested by the system
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

}
