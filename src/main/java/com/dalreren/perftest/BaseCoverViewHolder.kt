/*
 * Binds a ViewItem to its data-binding layout by setting both the bean and the handler variables;
 * nothing is set while binding is null.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

abstract class BaseCoverViewHolder<DB : ViewDataBinding>(
    parent: ViewGroup,
    @LayoutRes layoutResId: Int,
    private val handler: ClickHandler
) :
    DataBindingViewHolder2<ViewItem, DB>(parent, layoutResId) {

    override fun bindItem(bean: ViewItem) {
        binding?.setVariable(BR.bean, bean)
        binding?.setVariable(BR.handler, handler)
    }
}
