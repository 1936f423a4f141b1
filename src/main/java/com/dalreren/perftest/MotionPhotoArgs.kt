package com.dalreren.perftest

import android.graphics.Color

/**
 * What the wallpaper screens share about showing photos and motion photos.
 */
object MotionPhotoArgs {

    /**
     * The wallpaper screens are dark: their navigation bar is black.
     */
    fun navigationBarColor(): Int = Color.BLACK
}
