package com.dalreren.perftest

import android.graphics.Bitmap

/**
 * A watermark ready to be drawn on a wallpaper: its [bitmap], its height as a share of the
 * picture's height ([scale]) and where its centre sits from the picture's top, as a share of the
 * height ([position]).
 */
class ImageStickerInput(val bitmap: Bitmap, val scale: Float, val position: Float)
