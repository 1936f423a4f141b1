/*
 * Sets up the trending-topic row by giving the binding's flipper a TrendingTopicFlipperAdapter and
 * vertical slide animations. New items rise from below and old ones leave upward. Both animators
 * need the flipper's height. They are built at once only when layout is current and none is
 * pending. Otherwise a TrendingFlipperLayoutListener builds the same pair after the next layout
 * pass.
 */
package com.dalreren.perftest

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterViewFlipper
import com.oplus.community.common.ui.R

class ExploreTrendingTopicViewHolder(
    parent: ViewGroup,
    handler: CircleEventListener,
) : BeanViewHolder<LayoutExploreTrendingTopicBinding>(parent, R.layout.layout_explore_trending_topic, handler) {


    init {
        binding?.let { binding ->
            val adapterViewFlipper = binding.flipper
            if (adapterViewFlipper != null) {
                val shortAnimTime = adapterViewFlipper.resources.getInteger(
                    android.R.integer.config_shortAnimTime
                ).toLong()
                // One interpolator instance is shared by both animators and is also handed to the
                // deferred listener.
                val interpolater = AccelerateDecelerateInterpolator()
                val ctx: Context = adapterViewFlipper.context
                adapterViewFlipper.adapter = TrendingTopicFlipperAdapter(ctx, handler)

                // The slide distance depends on the flipper height, so wait for layout if needed
                if (adapterViewFlipper.isLaidOut && !adapterViewFlipper.isLayoutRequested) {
                    ObjectAnimator().apply {
                        setProperty(View.TRANSLATION_Y)
                        // With a height of 120 px, the incoming item moves from 120 to 0, sliding
                        // from just below the visible area into place.
                        setFloatValues(adapterViewFlipper.height.toFloat(), 0f)
                        interpolator = interpolater
                        duration = shortAnimTime
                    }.also {
                        adapterViewFlipper.setInAnimation(it)
                    }
                    ObjectAnimator().apply {
                        setProperty(View.TRANSLATION_Y)
                        // This mirrors the in animation: the outgoing item moves from 0 to minus
                        // the height, exiting upward.
                        setFloatValues(
                            0f,
                            -adapterViewFlipper.height.toFloat()
                        )
                        interpolator = interpolater
                        duration = shortAnimTime
                    }.also {
                        adapterViewFlipper.setOutAnimation(it)
                    }
                } else {
                    // The listener receives the same interpolator and duration, so deferred
                    // animations match the immediate ones.
                    adapterViewFlipper.addOnLayoutChangeListener(
                        TrendingFlipperLayoutListener(
                            adapterViewFlipper, interpolater, shortAnimTime
                        )
                    )
                }
            }
        }
    }
}
