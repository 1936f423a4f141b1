/*
 * Gives every RecyclerView item except the comment headline equal left and right offsets of a
 * fixed margin, leaving top and bottom at zero.
 */
package com.dalreren.perftest

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.circle.R

/**
 * RecyclerView 的左右边距 ItemDecoration。
 * - 给除 id 为 comment_headline 外的 item 左右添加 margin。
 */
class MarginItemDecoration(
    private val margin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (view.id) {
            // Leaving outRect untouched adds no inset to the headline.
            R.id.comment_headline -> Unit
            else -> {
                outRect.set(margin, 0, margin, 0)
            }
        }
    }
}
