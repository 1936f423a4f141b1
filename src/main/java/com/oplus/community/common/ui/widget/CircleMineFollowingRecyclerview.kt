/*
 * RecyclerView that, for each touch gesture, decides whether it or its parent handles the drag,
 * and reports that choice to onHorizontalScroll. On down it claims the gesture. A move past the
 * touch slop that is mostly vertical releases the gesture to the parent. A mostly horizontal move
 * keeps it, except when the first item is at position 0 and the drag goes right. Up and cancel
 * always release. The first visible position is refreshed only when scrolling settles to idle.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue

class CircleMineFollowingRecyclerview @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, set, defStyleAttr) {

    private var downX: Int = 0
    private var downY: Int = 0
    private var isVerticalScroll: Boolean = false
    /**
     * Receives true whenever this view asks its parent not to intercept, and false whenever it
     * lets the parent intercept again.
     */
    private var onHorizontalScroll: ((Boolean) -> Unit)? = null
    /**
     * Minimum distance in pixels before a move is treated as a drag.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var movingRight: Boolean = false
    /**
     * Updated only at SCROLL_STATE_IDLE, so during a fling it holds the position from the last
     * idle state.
     */
    private var firstVisiblePosition = 0

    fun getOnHorizontalScroll(): ((Boolean) -> Unit)? = onHorizontalScroll

    fun setOnHorizontalScroll(onHorizontalScroll: ((Boolean) -> Unit)?) {
        this.onHorizontalScroll = onHorizontalScroll
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is added only in onFinishInflate, which runs when the view is inflated from
        // XML.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This requires a LinearLayoutManager; any other manager makes the cast throw.
                with(layoutManager as LinearLayoutManager) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setFirstVisiblePosition(findFirstVisibleItemPosition())
                    }
                }
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                onHorizontalScroll?.invoke(true)
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // Distances are measured from the down point, not from the previous move.
                val diffX = moveX - downX
                val diffY = moveY - downY
                val diffXAbs = diffX.absoluteValue
                val diffYAbs = diffY.absoluteValue
                movingRight = diffX > 0
                // Example with slop 24: diffX -30, diffY 10 is horizontal and leftward, so the
                // list keeps the gesture. diffX +30 with position 0 first visible releases it to
                // the parent.
                if (diffXAbs < diffYAbs) {
                    isVerticalScroll = true
                    // Below the slop, a mostly vertical move changes nothing, so the claim made on
                    // down still holds.
                    if (diffYAbs >= touchSlop) {
                        onHorizontalScroll?.invoke(false)
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    isVerticalScroll = false
                    if (diffXAbs >= touchSlop) {
                        if (firstVisiblePosition == 0) {
                            if (movingRight) {
                                onHorizontalScroll?.invoke(false)
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                onHorizontalScroll?.invoke(true)
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                        } else {
                            onHorizontalScroll?.invoke(true)
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                onHorizontalScroll?.invoke(false)
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Every event still reaches RecyclerView, whatever was decided above.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * let is used only to assign the field; the function returns Unit.
     */
    private fun setFirstVisiblePosition(position: Int) =
        let { firstVisiblePosition = position }
}
