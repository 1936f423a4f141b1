package com.dalreren.perftest

import android.view.View
import android.widget.ProgressBar
import com.github.piasy.biv.view.BigImageView

/** The big image view's loading indicator: a spinning progress bar while the image downloads. */
class ProgressIndicator : com.github.piasy.biv.indicator.ProgressIndicator {
    override fun getView(parent: BigImageView): View = ProgressBar(parent.context)
    override fun onStart() = Unit
    override fun onProgress(progress: Int) = Unit
    override fun onFinish() = Unit
}
