/*
 * A RecyclerView that reports a negative left and a positive right padding offset and always
 * requires them, so padding-offset-aware drawing such as fading edges reaches into its horizontal
 * padding.
 */
package com.oplus.microfiche.internal.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

internal class CandidateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {
    override fun getLeftPaddingOffset(): Int {
        return -paddingLeft
    }

    override fun getRightPaddingOffset(): Int {
        return paddingRight
    }

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }
}
