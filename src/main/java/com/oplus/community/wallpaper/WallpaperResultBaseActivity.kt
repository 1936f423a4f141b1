package com.oplus.community.wallpaper

/**
 * The generated base of [WallpaperResultActivity].
 */
abstract class WallpaperResultBaseActivity : WallpaperBaseActivity()
