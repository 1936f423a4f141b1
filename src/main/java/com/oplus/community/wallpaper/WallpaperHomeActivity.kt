package com.oplus.community.wallpaper

import android.graphics.Color
import android.os.Bundle
import com.dalreren.perftest.MotionPhotoArgs
import com.dalreren.perftest.WallpaperHomeFragment
import com.dalreren.perftest.showFragment
import androidx.activity.SystemBarStyle

/**
 * A [WallpaperHomeBaseActivity] that displays the wallpaper home screen.
 *
 * This activity hosts the [WallpaperHomeFragment].
 */
class WallpaperHomeActivity : WallpaperHomeBaseActivity() {
    /**
     * @return The layout resource ID for this activity (R.layout.activity_wallpaper_home)
     */
    override fun getLayoutId(): Int = R.layout.activity_wallpaper_home

    /**
     * Initializes the fragment container after the activity's view has been created.
     *
     * On first creation, shows a [WallpaperHomeFragment] in the container.
     *
     * @param savedInstanceState Bundle containing the activity's previously frozen state
     */
    override fun afterInitView(savedInstanceState: Bundle?) {
        // Skipped on recreation because the restored fragment is already in the container; adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(R.id.container, WallpaperHomeFragment())
        }
    }

    /**
     * Handles the home button (up navigation) action.
     *
     * Delegates to the activity's back pressed dispatcher to handle the back navigation.
     *
     * @return Always returns true, indicating the event was handled
     */
    override fun onSupportNavigateUp(): Boolean {
        // Up follows the same path as back, so back callbacks registered by the fragment also run
        // for up.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Defines the status bar style for this activity, built from a transparent color.
     */
    override val statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    /**
     * Defines the navigation bar style for this activity.
     */
    override val navigationBarStyle: SystemBarStyle = SystemBarStyle.dark(MotionPhotoArgs.navigationBarColor())
}
