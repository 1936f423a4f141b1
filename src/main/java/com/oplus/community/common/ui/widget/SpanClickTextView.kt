/*
 * Text view that turns touches on clickable spans into clicks and long clicks. onTouchEvent finds
 * the span under the finger through findClickableSpan and getOffsetForTouch, records it on
 * ACTION_DOWN and posts a LongPressRunnable. ACTION_UP on the same span calls its onClick unless
 * the long press already fired. The touch fields hold one gesture's state and are cleared by
 * resetTouchState on up or cancel. Touches that start off any span, and text that is not Spanned,
 * go to AppCompatTextView unchanged.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

/**
 * Spannable text view that handles click and long-press gestures for clickable spans.
 */
open class SpanClickTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var touchActive = false
    private var longPressed = false
    private var pressedSpan: ClickableSpan? = null
    private var longPressRunnable: LongPressRunnable? = null

    private fun resetTouchState() {
        touchActive = false
        longPressed = false
        pressedSpan = null
        cancelPendingLongPress()
    }

    protected fun cancelPendingLongPress() {
        longPressRunnable?.let { removeCallbacks(it) }
        longPressRunnable = null
    }

    protected fun startLongPress(longClickListener: LongPressRunnable.LongPressListener) {
        val actualTimeout = ViewConfiguration.getLongPressTimeout().toLong()
        val longPressTimeout = if (actualTimeout == 0L) 3L else actualTimeout
        longPressRunnable = LongPressRunnable().apply {
            setListener(longClickListener)
        }
        postDelayed(longPressRunnable, longPressTimeout)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val text = text as? Spanned ?: return super.onTouchEvent(event)
        val clickedSpan = findClickableSpan(text, event)

        // The span is captured only on ACTION_DOWN, so later events compare against the span the
        // gesture started on.
        if (event.action == MotionEvent.ACTION_DOWN) {
            pressedSpan = clickedSpan
        }

        val isClickableHit = pressedSpan != null

        if (!isClickableHit) {
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchActive = true
                if (isClickableHit) {
                    startLongPress(
                        object : LongPressRunnable.LongPressListener {
                            override fun onLongPress() {
                                // Skips performLongClick when the touch ended before the delay
                                // ran.
                                if (touchActive) {
                                    longPressed = true
                                    performLongClick()
                                }
                            }
                        }
                    )
                }
            }

            // Leaving the pressed span cancels the long press but keeps pressedSpan, so moving
            // back onto it before lifting still clicks.
            MotionEvent.ACTION_MOVE -> if (clickedSpan !== this.pressedSpan) {
                cancelPendingLongPress()
            }

            MotionEvent.ACTION_UP -> {
                if (!longPressed && isClickableHit && clickedSpan === this.pressedSpan) {
                    clickedSpan?.onClick(this)
                }
                resetTouchState()
            }

            // Cancel clears the gesture and reports the event as not consumed; any other action is
            // likewise not consumed.
            MotionEvent.ACTION_CANCEL -> {
                resetTouchState()
                return false
            }

            else -> return false
        }

        return isClickableHit
    }

    private fun findClickableSpan(spanned: Spanned?, event: MotionEvent): ClickableSpan? {
        val offset = getOffsetForTouch(event)
        if (offset < 0) return null

        val textToUse = spanned ?: return null
        // Looks for spans from offset up to the next character, clamped to the text's last index,
        // and takes the first one returned.
        val spans = textToUse.getSpans(offset, min(offset + 1, textToUse.length - 1), ClickableSpan::class.java)
        return if (!spans.isNullOrEmpty()) {
            spans[0]
        } else {
            null
        }
    }

    private fun getOffsetForTouch(event: MotionEvent): Int {
        val touchX = event.x.toInt()
        val touchY = event.y.toInt()
        // Converts the touch to layout coordinates by removing the total padding and adding the
        // scroll offset.
        val localX = touchX - totalPaddingLeft
        val localY = touchY - totalPaddingTop
        val scrollX = localX + scrollX
        val scrollY = localY + scrollY
        val line = layout.getLineForVertical(scrollY)
        // Returns -1 when the point lies beside the text of its line, so taps in the empty space
        // after a short line hit no span.
        return if (scrollX.toFloat() < layout.getLineLeft(line) ||
            scrollX.toFloat() > layout.getLineRight(line) ||
            scrollY < layout.getLineTop(line) ||
            scrollY > layout.getLineBottom(line)
        ) {
            -1
        } else {
            val offset = layout.getOffsetForHorizontal(line, scrollX.toFloat())
            // Offsets inside the ellipsized tail count as misses.
            if (offset > text.length - layout.getEllipsisCount(line)) {
                -1
            } else {
                // getOffsetForHorizontal picks the nearest boundary; stepping back when that
                // boundary lies right of the touch yields the character under the finger.
                if (layout.getPrimaryHorizontal(offset) > scrollX.toFloat()) offset - 1 else offset
            }
        }
    }
}
