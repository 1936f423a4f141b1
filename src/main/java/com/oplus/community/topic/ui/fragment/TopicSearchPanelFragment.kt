package com.oplus.community.topic.ui.fragment

import android.view.View
import com.dalreren.perftest.BasePanelFragment
import com.dalreren.perftest.TopicSearchFragment
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.TopicItem

/**
 * A [BasePanelFragment] for topic search.
 *
 */
class TopicSearchPanelFragment : BasePanelFragment() {

    /**
     * Initialize the content including a [TopicSearchFragment] inside.
     */
    private fun initContent() {
        // Posts the chosen topic on the shared "event_topic_selected" bus first, then closes the
        // panel.
        val onTopicSelected = { item: TopicItem ->
            LiveDataBus.getLiveData<TopicItem>("event_topic_selected").b(item)
            dismissPanel()
        }
        childFragmentManager.s().apply {
            C(true)
            // The search fragment is placed in contentResId.
            t(contentResId, TopicSearchFragment(onTopicSelected))
        }.l()
    }

    override fun initView(view: View) {
        super.initView(view)
        // The drag handle is hidden before the search content is added.
        dragView.visibility = View.GONE
        initContent()
    }

}
