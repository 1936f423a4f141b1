/*
 * Supplies still-image views that take their orientation from EXIF data and have panning and zoom
 * turned off, on top of the base factory's view.
 */
package com.dalreren.perftest

import com.github.piasy.biv.view.ImageViewFactory
import android.content.Context
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class ScaleImageViewFactory: ImageViewFactory() {

    override fun createStillImageView(context: Context): SubsamplingScaleImageView {
        return super.createStillImageView(context).apply {
            orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
            setPanEnabled(false)
            setZoomEnabled(false)
        }
    }
}
