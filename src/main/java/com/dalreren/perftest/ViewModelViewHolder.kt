package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the social tab: the layout of [viewType] inflated with its binding, bound to a
 * [SocialUiItem]'s data and the tab's [viewModel].
 */
open class ViewModelViewHolder<DB : ViewDataBinding>(
    parent: ViewGroup,
    viewType: Int,
    val viewModel: SocialViewModel,
) : RecyclerView.ViewHolder(
    DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context), viewType, parent, false).root
) {
    val binding: DB? = DataBindingUtil.getBinding(itemView)

    open fun bind(bean: SocialUiItem<*>) {
        binding?.setVariable(BR.data, bean.data)
        binding?.setVariable(BR.viewModel, viewModel)
        binding?.executePendingBindings()
    }
}
