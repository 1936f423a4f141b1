/*
 * Builds still-image views that follow the image's EXIF orientation.
 */
package com.dalreren.perftest

import com.github.piasy.biv.view.ImageViewFactory
import android.content.Context
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

internal class ExifImageViewFactory : ImageViewFactory() {
    override fun createStillImageView(context: Context): SubsamplingScaleImageView {
        // Takes the view the superclass builds, sets its orientation, and returns that same view.
        return super.createStillImageView(context).also { it.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF }
    }
}
