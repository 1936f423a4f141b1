/*
 * Clips its children to a rounded outline whose radius comes from the roundRadius attribute; when
 * that attribute is unset, the radius is 0.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.oplus.community.common.ui.R

class RoundConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout)
        val dimension = array.getDimension(R.styleable.RoundConstraintLayout_roundRadius, 0f)
        // The radius is already read into a float, so the typed array can be returned to the pool
        // here.
        array.recycle()
        outlineProvider = RoundOutlineProvider(dimension)
        clipToOutline = true
    }
}
