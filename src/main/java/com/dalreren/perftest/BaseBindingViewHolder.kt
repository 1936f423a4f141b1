package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the notifications list: the layout of [viewType] inflated with its binding, bound to a
 * [BindingBean]'s data (the `message` variable) and the list's [viewModel].
 */
open class BaseBindingViewHolder<DB : ViewDataBinding>(
    parent: ViewGroup,
    viewType: Int,
    val viewModel: FollowMessageViewModel,
) : RecyclerView.ViewHolder(
    DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context), viewType, parent, false).root
) {
    val binding: DB? = DataBindingUtil.getBinding(itemView)

    open fun bind(bean: BindingBean<*>) {
        binding?.setVariable(BR.message, bean.data)
        binding?.setVariable(BR.viewModel, viewModel)
        binding?.executePendingBindings()
    }
}
