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
) : DataBindingViewHolder<OfficialGroupDetailDTO, DB>(parent, layoutId) {

    /**
     * A null bean is still set on the binding, and nothing is bound while mBinding is null.
     */
    override fun bind(bean: OfficialGroupDetailDTO?) {
        mBinding?.setVariable(BR.bean, bean)
        mBinding?.setVariable(BR.handler, handler)
    }
}
