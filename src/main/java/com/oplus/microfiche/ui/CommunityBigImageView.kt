/*
 * A BigImageView whose cache-hit and cache-miss callbacks reach the base class only while the host
 * activity is found and is neither finishing nor destroyed; otherwise the callback is dropped.
 */
package com.oplus.microfiche.ui

import android.content.Context
import android.util.AttributeSet
import com.github.piasy.biv.view.BigImageView
import com.dalreren.perftest.findActivity
import java.io.File

open class CommunityBigImageView : BigImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onCacheHit(imageType: Int, image: File?) {
        // If no activity is resolved from the context, the callback is ignored as well.
        val activity = context.findActivity()
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            super.onCacheHit(imageType, image)
        }
    }

    override fun onCacheMiss(imageType: Int, image: File?) {
        val activity = context.findActivity()
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            super.onCacheMiss(imageType, image)
        }
    }
}
