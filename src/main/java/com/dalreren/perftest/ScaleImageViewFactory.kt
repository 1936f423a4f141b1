package com.dalreren.perftest

import android.content.Context
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class ScaleImageViewFactory: ScaleImageViewProvider() {

    override fun createImageView(context: Context): SubsamplingScaleImageView {
        // The image is rotated according to its EXIF data, and pan and zoom gestures are disabled.
        return super.createImageView(context).apply {
            orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
            setPanEnabled(false)
            setZoomEnabled(false)
        }
    }
}
