/*
 * Wires a poll-publishing screen to its PostHost. bindPost stores the host, may hand a new
 * TopicsAdapter to the caller, sets topic extras and then sets up the float panel. The panel
 * callbacks send keyboard offsets back to the host, which adjusts the list margin and hides
 * tooltips. bindFloatPanel reads the stored host, so bindPost must set it first.
 */
package com.dalreren.perftest

class TopicPanelBinder {

    private var postCallback: PostHost? = null

    fun bindPost(
        binding: PublishPollBinding,
        commonPostCallback: PostHost?,
        generateTopicsAdapterCallback: ((TopicsAdapter) -> Unit)?,
        getSoftInputStateCallback: ((isOpen: Boolean) -> Unit)?
    ) {
        // A null host clears the stored one, which turns every later step into a no-op.
        postCallback = commonPostCallback
        postCallback?.let {
            val viewModel = it.getCurrentViewModel()
            // The adapter is created only when both a view model and a receiving callback exist.
            if (viewModel != null && generateTopicsAdapterCallback != null) {
                generateTopicsAdapterCallback(TopicsAdapter(viewModel))
            }
        }
        postCallback?.setTopicExtendParams(binding)
        bindFloatPanel(binding, getSoftInputStateCallback)
    }

    private fun bindFloatPanel(
        binding: PublishPollBinding,
        getSoftInputStateCallback: ((isOpen: Boolean) -> Unit)?
    ) {
        postCallback?.let {
            val topicHelper = it.getCurrentTopicHelper()
            val floatView = it.getFloatPanelView(binding)
            topicHelper.setupFloatPanel(
                binding.root,
                floatView,
                { offset -> applyMarginAndHideTips(it, binding, offset) },
                { getDefaultBottomMargin(it) },
                getSoftInputStateCallback
            )
        }
    }

    private fun applyMarginAndHideTips(host: PostHost, binding: PublishPollBinding, offset: Int) {
        host.modifyRecycleViewMarginBottomForSpecial(binding, offset)
        host.hideToolTips()
    }

    private fun getDefaultBottomMargin(host: PostHost): Int =
        host.getFloatPanelDefaultBottomMargin()
}
