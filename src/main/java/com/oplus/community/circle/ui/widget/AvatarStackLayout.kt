/*
 * Lays out a row of square avatar items that overlap horizontally, each inflated from a
 * configurable layout and given the border drawable and avatar outline. setAvatars stores the
 * URIs, adjusts the number of children and loads each image. onMeasure derives the item size from
 * the available height and the row width from the avatar count and overlap ratio. onLayout then
 * steps each child along by the part of an item that is not overlapped.
 */
package com.oplus.community.circle.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dalreren.perftest.loadAvatar
import com.oplus.community.circle.R
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * Stack several avatars.
 */
class AvatarStackLayout : ViewGroup {

    companion object {

        private val defaultStyleAttr: Int = R.attr.avatarStackLayout

        private val defaultStyleRes: Int = R.style.AvatarStackLayout

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defaultStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defaultStyleAttr: Int) : this(
        context, attrs, defaultStyleAttr, defaultStyleRes
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defaultStyleAttr: Int,
        defaultStyleRes: Int
    ) : super(context, attrs, defaultStyleAttr, defaultStyleRes) {
        readAttributes(context, attrs, defaultStyleAttr, defaultStyleRes)
    }

    private val outlineProvider = AvatarOutlineProvider()
    private var itemSize = 0
    private var avatarBorder: Drawable? = null
    private var layoutResId: Int by Delegates.notNull()
    private var overlapRatio: Float by Delegates.notNull()
    private val avatars = ArrayList<Uri>()

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?,
        defaultStyleAttr: Int,
        defaultStyleRes: Int
    ) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.AvatarStackLayout, defaultStyleAttr, defaultStyleRes
        )

        // Defaults to avatar_stack_item; each inflated item must contain a view with id avatar,
        // because setAvatars looks it up.
        layoutResId = typedArray.getResourceId(
            R.styleable.AvatarStackLayout_android_layout, R.layout.avatar_stack_item
        )
        // Fraction of each item hidden under the next one; 0 places the items side by side.
        overlapRatio = typedArray.getFloat(R.styleable.AvatarStackLayout_overlapRatio, 0f)
        avatarBorder = typedArray.getDrawable(R.styleable.AvatarStackLayout_avatarBorderColor)

        typedArray.recycle()
    }

    private fun remeasureChildrenToItemSize() {
        repeat(childCount) {
            getChildAt(it).measure(
                MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY),
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each start is the padding plus the index times the visible part of an item: with
        // itemSize 40 and overlapRatio 0.25, the child at index 2 starts at paddingStart + 60.
        // Hidden children keep their slot, so later items do not shift left.
        children.forEachIndexed { index, view ->
            val start = (paddingStart + index * itemSize * (1 - overlapRatio)).roundToInt()

            if (view.isVisible) {
                view.layout(start, paddingTop, start + itemSize, paddingTop + itemSize)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val paddingWidth = paddingStart + paddingEnd
        val paddingHeight = paddingTop + paddingBottom

        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Items are square, with a side equal to the height minus the vertical padding.
        itemSize = height - paddingHeight

        // Full items minus the overlapped parts: 3 avatars of size 40 with ratio 0.25 give 120 -
        // 20 = 100, plus the horizontal padding.
        val width = (itemSize * avatars.size  -
                itemSize * overlapRatio * (avatars.size - 1) + paddingWidth).roundToInt()

        remeasureChildrenToItemSize()
        setMeasuredDimension(
            resolveSizeAndState(width, widthMeasureSpec, 0),
            resolveSizeAndState(height, heightMeasureSpec, 0)
        )
    }

    fun setAvatars(avatars: List<Uri>) {
        this.avatars.clear()
        this.avatars.addAll(avatars)
        // An empty list returns before any child is touched.
        if (this.avatars.size == 0) return

        if (childCount > this.avatars.size) {
            removeViews(this.avatars.size - 1, childCount - this.avatars.size)
        } else {
            val layoutInflater = LayoutInflater.from(context)
            repeat(this.avatars.size - childCount) {
                layoutInflater.inflate(layoutResId, this, true)
            }
        }

        children.forEachIndexed { index, view ->
            view.background = avatarBorder
            view.outlineProvider = outlineProvider
            view.clipToOutline = true

            val avatar: ImageView = view.findViewById(R.id.avatar)
            avatar.loadAvatar(avatars[index])
        }
    }

}
