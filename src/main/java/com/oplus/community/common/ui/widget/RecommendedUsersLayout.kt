/*
 * Shows one of two user rankings at a time, picked by radio tabs that are rebuilt from the bound
 * data. onFinishInflate must run before bind, because it looks up the views that the null-safe
 * calls in bind and setupRadioGroup depend on. bind makes fresh adapters and then rebuilds the
 * tabs, and setupRadioGroup ends by checking a tab. That check fires the listener set in
 * onFinishInflate, which toggles visibility and pushes a list into an adapter, so the adapters
 * must exist before the tabs are rebuilt.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.CircleEventListener
import com.dalreren.perftest.CreatorRankingLists
import com.dalreren.perftest.RecommendedUserAdapter
import com.oplus.community.common.ui.R
import com.oplus.community.resources.R.string

class RecommendedUsersLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private var topCreatorsList: RecyclerView? = null
    private var activeRankingList: RecyclerView? = null
    private var tabGroup: RadioGroup? = null

    private var topCreatorsAdapter: RecommendedUserAdapter? = null
    private var activeRankingAdapter: RecommendedUserAdapter? = null

    private var rankingData: CreatorRankingLists? = null
    /**
     * Last tab id seen by the listener, kept across rebinds so the same tab can be reselected if
     * it still exists.
     */
    private var checkedTabId: Int? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        topCreatorsList = findViewById(R.id.rv_top_creators)
        activeRankingList = findViewById(R.id.rv_active_ranking)

        tabGroup = findViewById<RadioGroup>(R.id.radioGroup).apply {
            setOnCheckedChangeListener { _, checkedId ->
                checkedTabId = checkedId
                if (checkedId == R.id.tv_top_creators) {
                    setTopCreatorsAndActiveRankingState(true)
                    topCreatorsAdapter?.setNewData(rankingData?.activeRankingList)
                } else if (checkedId == R.id.tv_active_ranking) {
                    setTopCreatorsAndActiveRankingState(false)
                    activeRankingAdapter?.setNewData(rankingData?.topCreatorList)
                }
            }
        }
    }

    private fun setTopCreatorsAndActiveRankingState(isTopCreators: Boolean) {
        // The two lists always get opposite visibility, so exactly one is shown after any tab
        // change.
        val (enableTopCreators, enableActiveRanking) = isTopCreators to !isTopCreators
        topCreatorsList?.isVisible = enableTopCreators
        activeRankingList?.isVisible = enableActiveRanking
    }

    fun bind(data: CreatorRankingLists, handler: CircleEventListener?) {
        // The comparison is by identity: binding the same instance again does nothing, even if its
        // lists changed, while an equal but new instance rebuilds adapters and tabs.
        if (rankingData !== data) {
            topCreatorsAdapter = RecommendedUserAdapter(handler)
            activeRankingAdapter = RecommendedUserAdapter(handler)

            topCreatorsList?.adapter = topCreatorsAdapter
            activeRankingList?.adapter = activeRankingAdapter

            rankingData = data
            // Runs after the adapters are set, because the check it performs immediately feeds
            // data into them through the listener.
            setupRadioGroup(data)
        }
    }

    private fun setupRadioGroup(data: CreatorRankingLists) {
        tabGroup?.let { group ->
            group.removeAllViews()
            val inflater = LayoutInflater.from(context)

            // A tab is only added for a non-empty list. If both lists are null or empty, no tab
            // exists and nothing gets checked, so neither list receives data.
            if (!data.activeRankingList.isNullOrEmpty()) {
                val radioButton = inflater.inflate(
                    R.layout.layout_recommended_tab_item,
                    group,
                    false
                ) as RadioButton
                with(radioButton) {
                    id = R.id.tv_top_creators
                    setText(string.explore_top_creator_title)
                    group.addView(this)
                }
            }

            if (!data.topCreatorList.isNullOrEmpty()) {
                val radioButton = inflater.inflate(
                    R.layout.layout_recommended_tab_item,
                    group,
                    false
                ) as RadioButton
                with(radioButton) {
                    id = R.id.tv_active_ranking
                    setText(string.explore_active_ranking_title)
                    group.addView(this)
                }
            }

            // Copied before clearCheck, because clearCheck notifies the listener with -1, which
            // would overwrite checkedTabId.
            val latestCheckedId = checkedTabId
            group.clearCheck()
            // The saved tab may be gone if its list is now empty, so its presence is checked
            // before restoring it.
            if (latestCheckedId != null && group.findViewById<View>(latestCheckedId) != null) {
                group.check(latestCheckedId)
            } else {
                // Default to the first available option
                group.getChildAt(0)?.let { group.check(it.id) }
            }
        }
    }
}
