/*
 * Couples a MotionLayout to its parent AppBarLayout: each scroll offset becomes motion progress,
 * and passing half or full collapse fires the colour-invert or collapse listener once per change.
 * When fitsSystemWindows is set, the top system bar inset is written as a top margin into every
 * constraint set for the toolbar and the title. The toolbar and title are resolved in
 * onFinishInflate. The offset listener is held between attach and detach, and attaching requests
 * insets so the margins get set.
 */
package com.oplus.community.topic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.dalreren.perftest.DisplayUtils
import androidx.constraintlayout.motion.widget.KeyFrames
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.util.ObjectsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.descendants
import com.oplus.community.topic.R

class TopicMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultStyleAttr,
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    private companion object {
        private val defaultStyleAttr = R.attr.topicMotionLayout
    }

    /**
     * Cleared after the first search even when no COUIToolbar is found, so the lookup never
     * repeats.
     */
    private var toolbarLookupPending = true
    private var toolbarContainer: ViewGroup? = null

    private var titleView: View? = null

    private var transitionList: List<KeyFrames>? = null

    private var windowInsets: WindowInsetsCompat? = null

    /**
     * Zero when no insets are stored, which is the case whenever fitsSystemWindows is off.
     */
    private val systemBarsInsetTop: Int get() = windowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0

    private var colorInvertListener: ((Boolean) -> Unit)? = null
    /**
     * The listener runs only on a real change, before the field is stored; starting from false,
     * nothing fires until the value first turns true.
     */
    private var mColorInvert = false
        set(value) {
            if (field != value) colorInvertListener?.invoke(value)
            field = value
        }
    private var collapseListener: ((Boolean) -> Unit)? = null
    private var mCollapsed = false
        set(value) {
            if (field != value) collapseListener?.invoke(value)
            field = value
        }

    init {
        // All insets go through handleWindowInsets, which returns them as consumed, so children
        // receive none.
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            handleWindowInsets(insets)
        }
    }

    private fun findToolbar() {
        if (toolbarLookupPending) {
            // Takes the first descendant that is a COUIToolbar, kept only if it is also a
            // ViewGroup.
            toolbarContainer = descendants.find { it is COUIToolbar } as? ViewGroup
            toolbarLookupPending = false
        }
    }

    private fun handleWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val newInsets = if (ViewCompat.getFitsSystemWindows(this)) insets else null
        // Constraint sets are rewritten only when the stored insets change.
        if (!ObjectsCompat.equals(windowInsets, newInsets)) {
            windowInsets = newInsets
            updateConstraintInsets()
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Pushes the top system bar inset into every constraint set: the toolbar gets the inset,
     * the title is placed below the toolbar, the inset and a small extra gap.
     */
    private fun updateConstraintInsets() {
        toolbarContainer?.apply {
            // Inside apply, id is the toolbar's id, while constraintSetIds and getConstraintSet
            // belong to this layout.
            constraintSetIds?.forEach {
                getConstraintSet(it)?.getConstraint(id)?.layout?.apply {
                    topMargin = systemBarsInsetTop
                }
            }
            // The title margin is set only when a toolbar was found; e.g. toolbar height 168,
            // inset 72 and dp_4 at 12px give 252.
            titleView?.apply {
                constraintSetIds?.forEach {
                    getConstraintSet(it)?.getConstraint(id)?.layout?.apply {
                        topMargin = DisplayUtils.getToolbarHeight(context) + systemBarsInsetTop +
                                resources.getDimensionPixelSize(com.oplus.community.resources.R.dimen.dp_4)
                    }
                }
            }
        }
    }

    fun setCollapseListener(action: (Boolean) -> Unit) {
        collapseListener = action
    }

    fun setColorInvertListener(action: (Boolean) -> Unit) {
        colorInvertListener = action
    }

    /**
     * The names the topic screens give [setCollapseListener] and [setColorInvertListener] (the
     * colour inverts, and the divider shows, past half the fold).
     */
    fun setOnCollapsedChangeListener(action: (Boolean) -> Unit) = setCollapseListener(action)

    fun setOnCollapseChangedListener(action: (Boolean) -> Unit) = setCollapseListener(action)

    fun setOnOffsetChangedListener(action: (Boolean) -> Unit) = setColorInvertListener(action)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.apply {
            // Lift-on-scroll is turned off and offsets are tracked while attached. Insets are
            // requested again so handleWindowInsets sets the margins.
            isLiftOnScroll = false
            addOnOffsetChangedListener(this@TopicMotionLayout)
            ViewCompat.requestApplyInsets(this)
        }
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.apply {
            removeOnOffsetChangedListener(this@TopicMotionLayout)
        }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        transitionList = getTransition(R.id.foldUp)?.keyFrameList?.toList()
        findToolbar()
        // Resolved after the children exist, because updateConstraintInsets reads both views.
        titleView = findViewById(R.id.title)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        toolbarContainer?.also {
            // Repeated on every measure; nothing changes when no toolbar was found.
            minimumHeight = it.measuredHeight
        }
    }

    // Maps the app bar scroll offset onto the motion progress.
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 down to -totalScrollRange. With a range of 300, an offset of
        // -150 gives 0.5, which does not invert because the test is strictly greater; an offset of
        // -300 gives 1.0 and marks the layout collapsed.
        progress = -verticalOffset / appBarLayout.totalScrollRange.toFloat()
        mColorInvert = progress > 0.5
        mCollapsed = progress >= 1.toDouble()
    }
}
