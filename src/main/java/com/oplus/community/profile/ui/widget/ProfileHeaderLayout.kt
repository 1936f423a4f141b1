/*
 * Keeps the profile header's look in step with two scroll sources: the app bar's collapse offset
 * and the refresh layout's pull-down offset. Both write shared fields that updateUserBackground
 * turns into a shift and zoom of the background view. The app bar offset also sets the toolbar
 * scrim's alpha, the color-invert flag and the toolbar divider. onFinishInflate must find the
 * views before onMeasure or any listener runs, and onMeasure supplies the heights the other steps
 * divide by.
 */
package com.oplus.community.profile.ui.widget

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.dalreren.perftest.Ranges
import androidx.core.view.ViewCompat
import com.oplus.community.common.ui.widget.SmartRefreshHeader
import com.oplus.community.profile.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.absoluteValue

class ProfileHeaderLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), AppBarLayout.OnOffsetChangedListener {
    private var userBackgroundHeight = 0
    private var headerOffset = 0
    private var verticalOffset = 0

    companion object

    private lateinit var smartRefreshHeader: SmartRefreshHeader
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    private var toolbarHeight = 0
    private lateinit var mToolbarContainer: View

    private lateinit var mToolbarScrim: View
    private lateinit var mHeaderLayout: View
    private lateinit var mToolbarLine: View
    private lateinit var mUserBackground: View

    private fun updateUserBackground() {
        // Hidden while the page loads, the background has no height to scale against yet.
        if (userBackgroundHeight == 0) return
        // The background moves down by half the pull distance on top of following the app bar, and
        // scales by the pull relative to its own height: pulling 100 px on a 400 px background
        // gives scale 1.25 and adds 50 px of translation.
        mUserBackground.translationY = verticalOffset + headerOffset / 2f
        mUserBackground.scaleX = (headerOffset.toFloat() / userBackgroundHeight) + 1f
        mUserBackground.scaleY = (headerOffset.toFloat() / userBackgroundHeight) + 1f
    }


    // 颜色是否反转，值变化时通知监听器
    private var mColorInvert = false
        set(colorInvert) {
            // The listener fires before the field is stored, only on a real change, and receives
            // the new value.
            if (field != colorInvert) onColorInvertListener?.invoke(colorInvert)
            field = colorInvert
        }
    private var onColorInvertListener: ((Boolean) -> Unit)? = null


    fun isColorInvert():Boolean {
        return mColorInvert
    }

    fun setOnColorInvertListener(onColorInvertListener: ((Boolean) -> Unit)) {
        this.onColorInvertListener = onColorInvertListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val appbar = findViewById<AppBarLayout>(R.id.appBarLayout)
        // Offsets only start arriving once the view is attached, and insets are requested again
        // for the app bar.
        appbar.isLiftOnScroll = false
        appbar.addOnOffsetChangedListener(this)
        ViewCompat.requestApplyInsets(appbar)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mToolbarContainer = findViewById(R.id.toolbarContainer)
        mToolbarScrim = findViewById(R.id.toolbarScrim)
        mHeaderLayout = findViewById(R.id.user_header_layout)
        smartRefreshLayout = findViewById(R.id.refreshLayout)
        smartRefreshHeader = findViewById(R.id.smartRefreshHeader)
        mToolbarLine = findViewById(R.id.toolbarLine)
        mUserBackground = findViewById(R.id.user_background)
        smartRefreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int,
            ) {
                // The refresh header's pull distance feeds the background zoom; an offset of zero
                // gives scale 1 and no extra shift.
                headerOffset = offset
                updateUserBackground()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        toolbarHeight = mToolbarContainer.measuredHeight
        userBackgroundHeight = mUserBackground.measuredHeight
        // Only a difference above 2 px resets the minimum height, since setting it requests
        // another layout pass.
        if (((mHeaderLayout.minimumHeight - toolbarHeight).absoluteValue > 2)) mHeaderLayout.minimumHeight =
            toolbarHeight
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        verticalOffset=i
        updateUserBackground()
        // Scrim opacity is the scrolled distance divided by the gap between background and toolbar
        // heights, passed through Ranges.clamp with 1f. With 400 and 100 px, scrolling 150 px
        // gives 0.5, which is not above 0.5, so colors stay uninverted.
        val alpha =
            Ranges.clamp((-i).toFloat() / (userBackgroundHeight - toolbarHeight), 1f)
        mColorInvert = alpha>0.5f
        mToolbarScrim.alpha = alpha
        // The divider shows only when the scrim is fully opaque and the bar has not yet reached
        // its total scroll range.
        mToolbarLine.visibility =
            if (alpha >= 1f && -i < appBarLayout.totalScrollRange) View.VISIBLE else View.INVISIBLE
    }
}
