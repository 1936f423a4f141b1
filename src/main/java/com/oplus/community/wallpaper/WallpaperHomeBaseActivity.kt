package com.oplus.community.wallpaper

/**
 * The generated base of [WallpaperHomeActivity].
 */
abstract class WallpaperHomeBaseActivity : WallpaperBaseActivity()
