package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * The circle recommendation of the explore feed: once the signed-in user's recommended
 * circles are in the view model, [bind] offers them in a [CircleRecommendDialog]. Joining the
 * picked circles or skipping the offer goes to the view model; the feed reloads after the offer.
 */
class ExploreState {

    private var viewModel: ExploreViewModel? = null
    private var contextProvider: (() -> Context?)? = null
    private var reload: (() -> Unit)? = null

    /**
     * Connects the page: its view model, its context and how it reloads. [lifecycle] and
     * [fragmentManager] are the page's, as [bind] takes them.
     */
    fun attach(
        viewModel: ExploreViewModel,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        contextProvider: () -> Context?,
        reload: () -> Unit,
    ) {
        this.viewModel = viewModel
        this.contextProvider = contextProvider
        this.reload = reload
    }

    /**
     * Shows the recommended circles, unless there are none, the page is gone or the offer shows
     * already.
     */
    fun bind(lifecycle: Lifecycle, fragmentManager: FragmentManager) {
        val model = viewModel ?: return
        val circles = model.getCircleList()
        if (circles.isNullOrEmpty() || contextProvider?.invoke() == null) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) || fragmentManager.isStateSaved) return
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        val dialog = CircleRecommendDialog.newInstance(ArrayList(circles))
        dialog.setOnConfirmListener { picked ->
            model.joinRecommendCircleList(picked)
            dialog.dismissAllowingStateLoss()
            reload?.invoke()
        }
        dialog.setOnRecommendListener {
            model.refreshSkipRecommend()
            dialog.dismissAllowingStateLoss()
        }
        dialog.show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "CircleRecommendDialog"
    }
}
