/*
 * Adapter that builds a ThreadItemViewHolder for that holder's own view type and hands every other
 * view type to the base adapter.
 */
package com.dalreren.perftest

import android.view.ViewGroup

class ThreadItemAdapter(handler: ActionHandler) : ATBaseRecyclerAdapter(handler) {

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BeanBindingViewHolder<*> {
        return if (viewType == ThreadItemViewHolder.type) {
            ThreadItemViewHolder(parent, actionHandler)
        } else super.onCreateItemViewHolder(parent, viewType)
    }
}
