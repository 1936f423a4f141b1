package com.oplus.richtext.core.spans

import android.text.style.AbsoluteSizeSpan
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.PriorityItem
import com.dalreren.perftest.dpToPx

/**
 * Text size span with clone support for copy operations.
 *
 * Note: [size] is interpreted as DIP when [dip] is true.
 */
class TextSizeSpan(
    private var proportion: Float,
) : AbsoluteSizeSpan(proportion.toInt(), true), PriorityItem, Cloneable {
    override val priority: Int = 5

    /**
     * dip is always true, because the constructor passes true. So this always takes the dp
     * conversion.
     */
    fun getScaledSize(): Float {
        return if (dip) {
            val scaledSize = dpToPx(
                AppComponent.instance.context,
                this.size.toFloat()
            ).toFloat()
            scaledSize
        } else {
            this.size.toFloat()
        }
    }

    override fun copyValue(): Any {
        return this.clone()
    }

    /**
     * Returns the untruncated input. For 14.7 this gives 14.7, while size is 14.
     */
    override fun getValue(): Float {
        return this.proportion
    }

    override fun clone(): Any {
        return super.clone()
    }
}
