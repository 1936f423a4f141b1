/*
 * Hosts a TopicSearchFragment in the panel's content container with the drag handle hidden.
 * Picking a topic posts it on the "event_topic_selected" LiveDataBus channel, then closes the
 * enclosing panel dialog.
 */
package com.oplus.community.topic.ui.fragment

import android.view.View
import com.dalreren.perftest.BasePanelFragment
import com.dalreren.perftest.BottomPanelDialog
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
        val onTopicSelected = { item: TopicItem ->
            LiveDataBus.getLiveData<TopicItem>("event_topic_selected").post(item)
            dismissPanel()
        }
        // Each initView call replaces whatever fragment currently fills the content container.
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            replace(contentResId, TopicSearchFragment(onTopicSelected))
        }.commit()
    }

    override fun initView(view: View) {
        super.initView(view)
        dragView.visibility = View.GONE
        initContent()
    }

    /**
     * The panel closes only when the parent fragment is a BottomPanelDialog; otherwise nothing
     * happens.
     */
    private fun dismissPanel() {
        (parentFragment as? BottomPanelDialog)?.dismiss()
    }

}
