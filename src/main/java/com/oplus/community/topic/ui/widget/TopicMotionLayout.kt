package com.oplus.community.topic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.dif
import com.dalreren.perftest.gvf
import com.dalreren.perftest.ii7
import com.dalreren.perftest.m6a
import com.dalreren.perftest.phf
import com.dalreren.perftest.sk9
import com.oplus.community.topic.R

class TopicMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultStyleAttr,
) : sk9(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    private companion object {
        private val defaultStyleAttr = R.attr.topicMotionLayout
    }

    /**
     * The toolbar lookup runs at most once; if no COUIToolbar is found, toolbarContainer stays
     * null and the inset and height updates are skipped.
     */
    private var toolbarLookupPending = true
    private var toolbarContainer: ViewGroup? = null

    private var titleView: View? = null

    private var transitionList: List<ii7>? = null

    private var windowInsets: gvf? = null

    /**
     * 0 when no insets are stored.
     */
    private val systemBarsInsetTop: Int get() = windowInsets?.f(gvf.p.i())?.b ?: 0

    private var colorInvertListener: ((Boolean) -> Unit)? = null
    private var mColorInvert = false
        set(value) {
            // The listener fires only on a real change, and before the field is updated.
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
        phf.B0(this) { view, insets ->
            handleWindowInsets(insets)
        }
    }

    private fun findToolbar() {
        if (toolbarLookupPending) {
            toolbarContainer = dif.b(this).find { it is COUIToolbar } as? ViewGroup
            toolbarLookupPending = false
        }
    }

    private fun handleWindowInsets(insets: gvf): gvf {
        val newInsets = if (phf.x(this)) insets else null
        // Constraint sets are rewritten only when the stored insets differ from the new ones.
        if (!m6a.a(windowInsets, newInsets)) {
            windowInsets = newInsets
            updateConstraintInsets()
        }
        return gvf.b
    }

    /**
     * Pushes the top system bar inset into every constraint set: the toolbar gets the inset,
     * the title is placed below the toolbar, the inset and a small extra gap.
     */
    private fun updateConstraintInsets() {
        toolbarContainer?.apply {
            constraintSetIds?.forEach {
                getConstraintSet(it)?.x(id)?.e?.apply {
                    J = systemBarsInsetTop
                }
            }
            titleView?.apply {
                constraintSetIds?.forEach {
                    getConstraintSet(it)?.x(id)?.e?.apply {
                        // Title top = toolbar height + inset + dp_4. For example, 168 px + 72 px +
                        // 12 px at 3x density gives 252 px.
                        J = DisplayUtils.getToolbarHeight(context) + systemBarsInsetTop +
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

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.apply {
            // Lift-on-scroll is turned off, so the app bar's look is driven only through the
            // offset listener below.
            isLiftOnScroll = false
            addOnOffsetChangedListener(this@TopicMotionLayout)
            phf.l0(this)
        }
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.apply {
            // The listener is removed before super so the app bar keeps no reference to the
            // detached view.
            removeOnOffsetChangedListener(this@TopicMotionLayout)
        }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The transitions of foldUp are captured once, after the children exist.
        transitionList = getTransition(R.id.foldUp)?.z()?.toList()
        findToolbar()
        titleView = findViewById(R.id.title)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        toolbarContainer?.also {
            // The toolbar's measured height becomes the floor this view collapses to.
            minimumHeight = it.measuredHeight
        }
    }

    // Maps the app bar scroll offset onto the motion progress.
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 down to -totalScrollRange, so progress runs from 0 to 1. For
        // example, an offset of -150 in a 300 px range gives 0.5.
        progress = -verticalOffset / appBarLayout.totalScrollRange.toFloat()
        // Colors invert only past halfway; the view counts as collapsed only at full progress.
        mColorInvert = progress > 0.5
        mCollapsed = progress >= 1.toDouble()
    }
}
