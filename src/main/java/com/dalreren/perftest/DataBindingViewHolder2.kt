/*
 * Base holder that inflates a data-binding layout for the parent without attaching it, and binds
 * items through a subclass hook.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.oplus.community.common.ui.adapter.viewholder.BaseBindingViewHolder

abstract class DataBindingViewHolder2<T, DB : ViewDataBinding>(
    viewGroup: ViewGroup,
    layoutId: Int,
) : BaseBindingViewHolder<DB>(
    DataBindingUtil.inflate<DB>(
        LayoutInflater.from(viewGroup.context),
        layoutId,
        viewGroup,
        false
    ).root
) {
    fun bind(bean: T) {
        bindItem(bean)
        // Applies pending binding changes immediately, so the view shows the item now rather than
        // on the next frame.
        binding?.executePendingBindings()
    }

    protected abstract fun bindItem(bean: T)
}
