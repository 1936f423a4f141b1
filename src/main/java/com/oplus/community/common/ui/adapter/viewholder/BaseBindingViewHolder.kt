package com.oplus.community.common.ui.adapter.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row whose root view was inflated through data binding: [binding] is that row's binding.
 */
open class BaseBindingViewHolder<DB : ViewDataBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: DB? = DataBindingUtil.getBinding(itemView)
}
