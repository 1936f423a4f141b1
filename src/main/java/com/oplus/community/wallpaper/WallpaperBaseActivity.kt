package com.oplus.community.wallpaper

import com.dalreren.perftest.BaseDataBindingActivity

/**
 * The generated base of [WallpaperDesignActivity], and through [WallpaperHomeBaseActivity] and
 * [WallpaperResultBaseActivity] of the other wallpaper screens: a data-binding screen that shows
 * one fragment in its container.
 */
abstract class WallpaperBaseActivity : BaseDataBindingActivity() {

    override fun beforeInitView() {
    }
}
