/*
 * Binds a list item to a state view showing empty or error states, routing both retry actions to
 * the handler's refresh and setting the view's state from the handler's initialPage.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

class EmptyViewHolder(parent: ViewGroup, handlerI: CircleEventListener) : BeanViewHolder<EmptyViewBinding>(parent, R.layout.layout_empty_view, handlerI) {

    private fun onEmptyRetry() {
        handler.onRefresh()
    }

    private fun onErrorRetry() {
        handler.onRefresh()
    }

    override fun bindItem(bean: ListItem<*>) {
        super.bindItem(bean)
        // With no binding, nothing is wired and the state is left unset.
        binding?.run {
            stateView.setEmptyRetry {
                onEmptyRetry()
            }
            stateView.setErrorRetry {
                onErrorRetry()
            }
            stateView.setState(handler.initialPage)
        }
    }
}
