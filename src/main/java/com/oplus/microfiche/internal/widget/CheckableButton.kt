/*
 * A compound button that, when checked and given an order from 1 to 9, draws that number in white
 * over its normal drawing. The text size and baseline are recomputed on each size change, and
 * onDraw draws at that baseline. The button keeps its own copy of the checked-change listener, so
 * setCheckedWithNotify can detach it briefly and change the checked state without firing
 * callbacks.
 */
package com.oplus.microfiche.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.CompoundButton
import com.dalreren.perftest.CheckableWithNotify
import com.oplus.microfiche.R

internal class CheckableButton : CompoundButton, CheckableWithNotify {

    private val textPaint: Paint

    /**
     * the order of the item when it is checked.
     * valid value is in [1, 9] or ORDER_NOT_SET to not show order.
     */
    private var checkedOrder = Companion.ORDER_NOT_SET

    // 文案的Baseline
    private var textBaselineY = 0.0f

    // 保存listener，用于{@link #setChecked} 调用
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs, R.attr.checkableButtonStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr,
        R.style.CheckableButtonStyle
    )

    /**
     * Only this constructor builds the paint; the two shorter constructors chain here with the
     * theme attribute and default style.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
    }

    /**
     * With notify false the listener is detached around super.setChecked and then reattached from
     * checkedChangeListener, which holds a value only because the overridden
     * setOnCheckedChangeListener stores it.
     */
    override fun setCheckedWithNotify(checked: Boolean, notify: Boolean) {
        if (notify) {
            super.setChecked(checked)
        } else {
            super.setOnCheckedChangeListener(null)
            super.setChecked(checked)
            super.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    /**
     * Draw button.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val showNumber = checkedOrder != Companion.ORDER_NOT_SET
        if (isChecked && showNumber) {
            // Horizontal centring comes from width / 2 combined with the paint's CENTER alignment.
            canvas.drawText(String.format("%d", checkedOrder), width / 2.0f, textBaselineY, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        textPaint.textSize = resources.getDimension(com.oplus.community.resources.R.dimen.dp_14)
        val fm = textPaint.fontMetrics
        // The baseline centres the glyph box vertically because ascent is negative: for height 40,
        // ascent -13 and descent 3, the baseline is (40 - (-10)) / 2 = 25, so the box's middle
        // lies at 25 - 5 = 20.
        textBaselineY = (height - (fm.descent + fm.ascent)) / 2.0f
    }

    /**
     * Set order of the check.<br></br>
     * Order from [1, 9] will show the order, or it is meaningless.
     *
     * @param order order
     */
    fun setCheckedOrder(order: Int) {
        // Values 1 through 9 or ORDER_NOT_SET pass; 0 or 10, for example, throw
        // IllegalArgumentException.
        require(order < 10 && 1 <= order || order == Companion.ORDER_NOT_SET) {
            "order[$order] must be in [1, " +
                    "9] or ORDER_NOT_SET."
        }

        // Redraw is requested only when the order actually changes.
        if (checkedOrder != order) {
            checkedOrder = order
            invalidate()
        }
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    companion object {
        /**
         * Int.MIN_VALUE as the sentinel cannot collide with the valid range 1 to 9.
         */
        private const val ORDER_NOT_SET = Int.MIN_VALUE
    }
}
