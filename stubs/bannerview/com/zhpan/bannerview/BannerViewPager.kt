/*
 * Stand-in for BannerViewPager (com.zhpan.bannerview.BannerViewPager, from
 * com.github.zhpanvip:bannerviewpager, which no registry serves): a pager of banners that turns to
 * the next banner every interval while its lifecycle is resumed.
 */
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    private val pager = ViewPager2(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private val handler = Handler(Looper.getMainLooper())
    private var adapter: BaseBannerAdapter<T>? = null
    private var interval = 3000L
    private var scrollDuration = 0
    private var playing = false

    private val turnPage = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                pager.setCurrentItem((pager.currentItem + 1) % count, scrollDuration > 0)
            }
            handler.postDelayed(this, interval)
        }
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        this.adapter = adapter
        pager.adapter = adapter
        return this
    }

    /** Milliseconds between two pages while playing. */
    fun setInterval(interval: Int): BannerViewPager<T> {
        this.interval = interval.toLong()
        return this
    }

    /** Milliseconds a page turn takes; 0 turns without animation. */
    fun setScrollDuration(scrollDuration: Int): BannerViewPager<T> {
        this.scrollDuration = scrollDuration
        return this
    }

    fun setOffScreenPageLimit(limit: Int): BannerViewPager<T> {
        pager.offscreenPageLimit = limit
        return this
    }

    /** Plays while [lifecycle] is resumed and stops when it is paused. */
    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycle.addObserver(this)
        return this
    }

    /** Shows [data] from the first banner on and starts playing. */
    fun create(data: List<T>) {
        adapter?.setData(data)
        pager.setCurrentItem(0, false)
        startLoop()
    }

    val currentItem: Int get() = pager.currentItem

    fun startLoop() {
        stopLoop()
        playing = true
        handler.postDelayed(turnPage, interval)
    }

    fun stopLoop() {
        playing = false
        handler.removeCallbacks(turnPage)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (adapter != null && !playing) startLoop()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopLoop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopLoop()
        owner.lifecycle.removeObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoop()
    }
}
