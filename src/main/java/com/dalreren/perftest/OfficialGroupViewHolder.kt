/*
 * A view holder built from a parent and layout id that, on bind, puts the group detail and the
 * listener into the layout's bean and handler binding variables.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.oplus.community.profile.entity.OfficialGroupDetailDTO

/**
 * A [DataBindingViewHolder] for displaying an official group.
 *
 */
open class OfficialGroupViewHolder<DB : ViewDataBinding>(
    parent: ViewGroup,
    layoutId: Int,
    private val handler: OfficialGroupListener
) : DataBindingViewHolder2<OfficialGroupDetailDTO?, DB>(parent, layoutId) {

    /**
     * binding is nullable, so when it is null nothing is bound; a null detail is passed through as
     * is.
     */
    override fun bindItem(bean: OfficialGroupDetailDTO?) {
        binding?.setVariable(BR.bean, bean)
        binding?.setVariable(BR.handler, handler)
    }
}
