/*
 * Drives a MotionLayout header that collapses as its parent AppBarLayout scrolls. Each offset
 * change becomes the progress of the foldUp transition, and crossing two thresholds fades the
 * circle name and shows a toolbar scrim. Key frames for the cover, the valance, the info views and
 * the bottom divider are rebuilt from measured view positions whenever the laid-out height
 * changes. onMeasure sets minimumHeight to the toolbar height plus the system-bar top inset, and
 * every frame position is computed relative to that minimum. Window insets are stored and consumed
 * here, and their top value becomes the toolbar's top margin in each constraint set.
 */
package com.oplus.community.circle.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.KeyAttributes
import androidx.constraintlayout.motion.widget.KeyFrames
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintAttribute
import com.google.android.material.appbar.AppBarLayout
import com.dalreren.perftest.ClassRef
import com.dalreren.perftest.CommunityLog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalreren.perftest.WrappedRuntimeException
import com.oplus.community.circle.R

class CircleCollapsibleToolbar : MotionLayout, AppBarLayout.OnOffsetChangedListener {
    companion object {
        private val defaultStyleAttr: Int = R.attr.circleCollapsibleToolbar

        /**
         * These views fade out together in createInfoViewsTransition, all between the same start
         * and end frames.
         */
        private val infoViewIds = listOf(
            R.id.introduction,
            R.id.threadCount,
            R.id.engagementCount,
            R.id.owner,
            R.id.owner_flag,
            R.id.members,
            R.id.membersCount,
            R.id.buttonJoinOrQuit,
        )

        /**
         * Get the height including top and bottom margins of given [view].
         */
        private fun computeHeightWithMargins(view: View): Int {
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                return (view.measuredHeight + params.topMargin + params.bottomMargin)
            }
            return view.measuredHeight
        }
    }

    constructor(context: Context, set: AttributeSet?) : this(context, set, defaultStyleAttr, 0)

    constructor(
        context: Context,
        set: AttributeSet?,
        defaultStyleAttr: Int,
        defaultStyleRes: Int
    ) : super(context, set, defaultStyleAttr) {
        val attributes = context.obtainStyledAttributes(
            set, R.styleable.CircleCollapsibleToolbar, defaultStyleAttr, defaultStyleRes
        )
        // -1 means no toolbar id was set; findToolbar then leaves toolbarView null.
        toolbarId = attributes.getResourceId(R.styleable.CircleCollapsibleToolbar_toolbarId, -1)
        attributes.recycle()
        setWillNotDraw(false)
        ViewCompat.setOnApplyWindowInsetsListener(
            this@CircleCollapsibleToolbar
        ) { _, insets ->
            onApplyInsets(insets)
        }
    }

    private var toolbarId: Int = 0
    private var toolbarView: ViewGroup? = null
    private lateinit var titleAnchor: View
    private var titleThreshold: Float = 0f
    private var scrimThreshold: Float = 0f
    private var showTitleListener: ((Boolean) -> Unit)? = null
    private var titleInToolbar = false
    private lateinit var toolbarScrim: View
    private var toolbarScrimShown = false
    private var windowInsets: WindowInsetsCompat? = null
    private var lastHeight = 0
    private lateinit var coverBottomView: View
    private lateinit var infoBottomView: View

    private fun createCoverTransition(totalScrollRange: Int): KeyFrames {
        val changeList = KeyFrames()
        // Frame positions are percentages of the scroll range, computed in integer math. With a
        // valance top of 400, minimumHeight 100 and a range of 600, foldStart = 300*66/600 = 33
        // and foldEnd = 50. That makes titleThreshold = 83/200 = 0.415, halfway between the two
        // frames as a progress value.
        val foldStart = (coverBottomView.top - minimumHeight) * 66 / totalScrollRange
        val foldEnd = (coverBottomView.top - minimumHeight) * 100 / totalScrollRange
        titleThreshold = (foldStart + foldEnd) / 200f

        // From foldStart the cover holds crossfade 0 and the configured contrast, reaching
        // crossfade 1 and contrast 1 at foldEnd. Over the same span, the valance's corner radius
        // goes from the content-top round dimension down to 0.
        val changes = ConstraintAttribute.AttributeType.FLOAT_TYPE
        val set = KeyAttributes().apply {
            setViewId(R.id.imageCover)
            setFramePosition(foldStart)
            setCustomConstraints(
                hashMapOf(
                    "Crossfade" to ConstraintAttribute(
                        "Crossfade", changes, 0.0f, true
                    ),
                    "Contrast" to ConstraintAttribute(
                        "Contrast",
                        changes,
                        ResourcesCompat.getFloat(resources, R.dimen.config_circle_cover_contrast_end),
                        true
                    )
                )
            )
        }
        changeList.addKey(set)

        changeList.addKey(KeyAttributes().apply {
            setViewId(R.id.imageCover)
            setFramePosition(foldEnd)
            setCustomConstraints(
                hashMapOf(
                    "Crossfade" to ConstraintAttribute(
                        "Crossfade", changes, 1.0f, true
                    ),
                    "Contrast" to ConstraintAttribute("Contrast", changes, 1.0f, true)
                )
            )
        })

        changeList.addKey(KeyAttributes().apply {
            setViewId(R.id.valance)
            setFramePosition(foldStart)
            setCustomConstraints(
                hashMapOf(
                    "Round" to ConstraintAttribute(
                        "Round",
                        changes,
                        resources.getDimension(R.dimen.circle_plaza_content_top_round),
                        true
                    )
                )
            )
        })

        changeList.addKey(KeyAttributes().apply {
            setViewId(R.id.valance)
            setFramePosition(foldEnd)
            setCustomConstraints(
                hashMapOf(
                    "Round" to ConstraintAttribute(
                        "Round", changes, 0.0f, true
                    )
                )
            )
        })

        return changeList
    }

    private fun createDividerTransition(totalScrollRange: Int): KeyFrames {
        // The divider stays opaque until the info views have faded out at end, then fades to 0 at
        // the fully collapsed frame 100.
        val end = (infoBottomView.bottom - minimumHeight) * 100 / totalScrollRange
        val dividerSetStart = KeyAttributes().apply {
            setViewId(R.id.bottomDivider)
            setFramePosition(end)
            setValue("alpha", 1.0f)
        }
        val dividerSetEnd = KeyAttributes().apply {
            setViewId(R.id.bottomDivider)
            setFramePosition(100)
            setValue("alpha", 0.0f)
        }

        return KeyFrames().apply {
            addKey(dividerSetStart)
            addKey(dividerSetEnd)
        }
    }

    private fun getTopInset(): Int {
        return windowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
    }

    private fun createInfoViewsTransition(totalScrollRange: Int): KeyFrames {
        // Info views start fading on the same frame as foldEnd and are gone once the members row's
        // bottom reaches minimumHeight. scrimThreshold is that start expressed as a 0..1 progress
        // value.
        val start = (coverBottomView.top - minimumHeight) * 100 / totalScrollRange
        val end = (infoBottomView.bottom - minimumHeight) * 100 / totalScrollRange
        scrimThreshold = start / 100f

        val changeList = KeyFrames()
        for (viewId in infoViewIds) {
            changeList.addKey(KeyAttributes().apply {
                setViewId(viewId)
                setFramePosition(start)
                setValue("alpha", 1.0f)
            })

            changeList.addKey(KeyAttributes().apply {
                setViewId(viewId)
                setFramePosition(end)
                setValue("alpha", 0.0f)
            })
        }

        return changeList
    }

    private fun updateTransitions() {
        // Needs a laid-out height; repeated layouts at the same height keep the existing key
        // frames.
        if (height <= 0 || height == lastHeight) return
        lastHeight = height
        val transition = getTransition(R.id.foldUp)
        if (transition != null) {
            // Old key frames are cleared first; otherwise each height change would stack another
            // set onto the transition.
            transition.keyFrameList.clear()
            // Relies on minimumHeight having been set by onMeasure, which runs before this layout
            // pass.
            val totalScrollRange = height - minimumHeight
            transition.addKeyFrame(createCoverTransition(totalScrollRange))
            transition.addKeyFrame(createInfoViewsTransition(totalScrollRange))
            transition.addKeyFrame(createDividerTransition(totalScrollRange))
        }
    }

    private fun findToolbar() {
        toolbarView = null
        if (toolbarId != -1) {
            toolbarView = findViewById(toolbarId)
        }
    }

    private fun onApplyInsets(insets: WindowInsetsCompat?): WindowInsetsCompat {
        // Insets are kept whenever they arrive, including before the first layout.
        val newInsets: WindowInsetsCompat? = insets
        if (windowInsets != newInsets) {
            windowInsets = newInsets
            applyTopInset()
        }
        // Returning CONSUMED means the children receive no insets.
        return WindowInsetsCompat.CONSUMED
    }

    private fun KeyAttributes.setCustomConstraints(
        constraints: HashMap<String, ConstraintAttribute>
    ) {
        // Sets the field named mCustomConstraints through ClassRef. A WrappedRuntimeException is
        // only logged, and the caller still adds the key.
        try {
            ClassRef.of(this)
                .setField<HashMap<String, ConstraintAttribute>>("mCustomConstraints", constraints)
        } catch (e: WrappedRuntimeException) {
            CommunityLog.d("CircleCollapsibleToolbar", "Set custom constraints error.", e)
        }
    }

    private fun applyTopInset() {
        // Does nothing until onFinishInflate has found the toolbar.
        if (toolbarView == null) return

        // The top inset is written into the toolbar constraint of every constraint set, so each
        // state keeps the toolbar clear of the system-bar top inset.
        getConstraintSetIds()?.let { ids ->
            for (id in ids) {
                getConstraintSet(id)?.let {
                    val constraint = it.getConstraint(R.id.toolbar)
                    constraint?.layout?.topMargin = getTopInset()
                }
            }
        }
    }

    private fun setShowTitle(show: Boolean) {
        // The in-header name fades to 0 while the title shows in the toolbar and returns to 1
        // otherwise.
        titleAnchor.animate().alpha(if (show) 0f else 1f).start()
    }

    private fun setShowTitleInToolbar(value: Boolean) {
        // The listener and the animation fire only when the value changes, so repeated offsets on
        // the same side of the threshold stay quiet.
        if (titleInToolbar != value) {
            showTitleListener?.invoke(value)
            setShowTitle(value)
        }
        titleInToolbar = value
    }

    private fun setShowToolbarScrim(value: Boolean) {
        // Visibility changes only when the value changes; INVISIBLE keeps the scrim's space in the
        // layout.
        if (toolbarScrimShown != value) {
            toolbarScrim.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
        toolbarScrimShown = value
    }

    /**
     * Set listener called when title is moved whether to toolbar or not.
     */
    fun setShowTitleListener(action: (showInToolbar: Boolean) -> Unit) {
        showTitleListener = action
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        parent.let { parent ->
            if (parent is AppBarLayout) {
                parent.apply {
                    // Lift-on-scroll is turned off, and this view listens to offsets while
                    // attached; onDetachedFromWindow removes the listener before calling super.
                    isLiftOnScroll = false
                    addOnOffsetChangedListener(this@CircleCollapsibleToolbar)
                    // Asks for insets again once attached, so the current insets are applied.
                    ViewCompat.requestApplyInsets(this)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        parent.let { parent ->
            if (parent is AppBarLayout) {
                parent.removeOnOffsetChangedListener(this@CircleCollapsibleToolbar)
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findToolbar()
        // These ids must exist in the inflated layout, since requireViewById throws otherwise; the
        // lateinit fields they fill are used by the transition and offset code.
        titleAnchor = ViewCompat.requireViewById(this, R.id.circle_name)
        coverBottomView = ViewCompat.requireViewById(this, R.id.valance)
        infoBottomView = ViewCompat.requireViewById(this, R.id.members)
        toolbarScrim = ViewCompat.requireViewById(this, R.id.toolbarScrim)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateTransitions()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without a toolbar view, minimumHeight keeps whatever value it already had.
        toolbarView?.let {
            minimumHeight = computeHeightWithMargins(it) + getTopInset()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset is 0 when expanded and -totalScrollRange when collapsed, so progress runs
        // from 0 to 1. For example, an offset of -300 with a range of 600 gives 0.5, which is
        // above a titleThreshold of 0.415, so the title moves into the toolbar.
        progress = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
        setShowTitleInToolbar(progress > titleThreshold)
        setShowToolbarScrim(progress > scrimThreshold)
    }

}
