/*
 * A RecyclerView for article editing that installs its own linear layout manager and reports size
 * changes. When a focused EditText asks to be scrolled into view, the manager narrows the request
 * to its focused rectangle and scrolls at once. When the height shrinks, the focused editor's
 * cursor area is requested on screen after a short delay.
 */
package com.oplus.richtext.editor.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.CommunityLog
import com.oplus.richtext.editor.view.widget.RichLinearLayoutManager
import android.widget.EditText

class ArticleRichRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var notifyForecastHeightChange: ((Int) -> Unit)? = null

    // 高度变化时的回调，携带当前高度
    var notifyHeightChange: ((Int) -> Unit)? = null

    // 拦截触摸事件监听器
    var mInterceptListener: InterceptListener?
        get() = null
        set(value) {}

    // 自定义布局管理器，滚动
    var localLayoutManager = object : RichLinearLayoutManager(context) {

        private val childFocusedRect = Rect()

        // If the parent is taller than the focused EditText's focused rectangle, that rectangle
        // replaces the requested one. immediate is always passed as true, so the scroll is not
        // animated.
        override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
            val focusedRect = childFocusedRect
            if (child is EditText && child.hasFocus()) {
                child.getFocusedRect(focusedRect)
                if (parent.bottom - parent.top > focusedRect.height()) {
                    rect.set(focusedRect)
                    CommunityLog.d("ArticleRichRecyclerView", "requestChildRectangleOnScreen: change  $rect")
                }
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, true, focusedChildVisible)
        }
    }

    init {
        layoutManager = localLayoutManager
    }

    fun scrollToPositionWithOffset(position: Int, offset: Int) {
        CommunityLog.d("ArticleRichRecyclerView", "scrollToPositionWithOffset: position $position, offset $offset")
        localLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        CommunityLog.d("ArticleRichRecyclerView", "onSizeChanged: From [${oldw}, $oldh] -> [${w}, $h]")
        super.onSizeChanged(w, h, oldw, oldh)
        // Reported only for widths over 300 px and nonzero heights; a 1080x0 change is skipped.
        if (w > 300) {
            if (h != 0) {
                notifyHeightChange?.invoke(h)
            }
        }
        if (h < oldh) { // 高度变小时，将焦点输入框的光标区域滚动到可见
            val focusEt = localLayoutManager.focusedChild
            if (focusEt is ArticleRichEditText) {
                val r = Rect()
                focusEt.getFocusedRect(r)
                // Posted 50 ms later, so the request runs after this size-change callback has
                // returned.
                postDelayed({ requestChildRectangleOnScreen(focusEt, r, true) }, 50)
            }
        }
    }

    fun setInterceptListener(interceptListener: InterceptListener?) {}

    interface InterceptListener

    companion object
}
