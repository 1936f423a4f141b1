/*
 * Binds a row's data, the shared listener and the row's adapter position into its data-binding
 * layout. Rows whose data is a CircleArticle also get the data and the listener under the article
 * and viewModel variables.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

open class BeanViewHolder<DB : ViewDataBinding>(
    parent: ViewGroup,
    layoutResId: Int,
    val handler: CircleEventListener
) : DataBindingViewHolder2<ListItem<*>, DB>(parent, layoutResId) {

    override fun bindItem(bean: ListItem<*>) {
        binding?.setVariable(BR.data, bean.data)
        binding?.setVariable(BR.handler, handler)
        binding?.setVariable(BR.position, bindingAdapterPosition)
        // Thread cards name their row "article" and their listener "viewModel".
        if (bean.data is com.oplus.community.model.entity.CircleArticle) {
            binding?.setVariable(BR.article, bean.data)
            binding?.setVariable(BR.viewModel, handler)
        }
    }
}
