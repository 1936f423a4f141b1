/*
 * Holder for the nine-square grid layout that adds nothing to BeanBindingViewHolder. getLayoutRes
 * returns the same layout id that is passed to the base class.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

/**
 *  九宫格
 */
class SquareNineViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<SquareNineBinding>(parent, LAYOUT_RES, handler) {
    companion object {
        private val LAYOUT_RES = R.layout.article_item_square_nine

        fun getLayoutRes(): Int = LAYOUT_RES
    }
}
