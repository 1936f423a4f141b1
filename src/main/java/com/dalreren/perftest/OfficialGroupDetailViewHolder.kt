/*
 * Supplies the official group detail layout and handler to the shared OfficialGroupViewHolder
 * base; VARIABLE_ID exposes BR.bean as a static field for Java callers.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.profile.R

class OfficialGroupDetailViewHolder(parent: ViewGroup, handler: OfficialGroupListener) : OfficialGroupViewHolder<OfficialGroupDetailItemBinding>(
    parent,
    R.layout.official_group_detail_item,
    handler
) {

    companion object {
        @JvmField
        val VARIABLE_ID = BR.bean
    }
}
