/*
 * View holder that binds a BaseCommentItem and the shared CommentHandler into its data binding's
 * bean and handler variables.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

open class BeanBindingViewHolder<DB : ViewDataBinding>(
    parent: ViewGroup,
    resource: Int,
    val handler: CommentHandler,
) : DataBindingViewHolder2<BaseCommentItem, DB>(parent, resource) {

    override fun bindItem(bean: BaseCommentItem) {
        binding?.setVariable(BR.bean, bean)
        binding?.setVariable(BR.handler, handler)
    }
}
