/*
 * Hosts a topic search screen that stacks three child fragments, recommended, history and result,
 * in one container and shows one at a time. The search field, quick-delete button, keyboard search
 * action and cancel button push SearchState changes into the view model. While the view is
 * STARTED, each state from viewModel.state is applied inside one child fragment transaction. The
 * clearingOnCancel flag ties the Cancelled branch to the text watcher, so that clearing the text
 * during a cancel does not switch back to Focused.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.topic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TopicSearchFragment(
    private val onTopicSelectedListener: ((topicItem: TopicItem) -> Unit)? = null
) : BaseBindingFragment<FragmentSearchTopicBinding>() {
    /**
     * The view model is scoped to this fragment through viewModels.
     */
    private val viewModel by viewModels<SearchTopicViewModel>()
    private lateinit var resultFragment: SearchTopicResultFragment
    private lateinit var historyFragment: TopicHistoryFragment
    private lateinit var recommendedFragment: SearchTopicRecommendFragment
    /**
     * True only while the Cancelled branch clears the text, so afterTextChanged skips the switch
     * to Focused.
     */
    private var clearingOnCancel = false

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentSearchTopicBinding) {
        initFragment()

        // Selections that go through the view model call the optional constructor callback, then
        // log an event using the page source as both the screen name and the list name.
        viewModel.onTopicSelectedListener = object : TopicSearchRepository {
            override fun onTopicSelected(topicItem: TopicItem) {
                onTopicSelectedListener?.invoke(topicItem)
                //埋点
                Analytics.logEvent(
                    "logEventPublisherTopicClick",
                    "screen_name" to viewModel.pageSource,
                    "list_name" to viewModel.pageSource,
                    "topic" to topicItem.name
                )
            }
        }

        // repeatOnLifecycle cancels collection when the view falls below STARTED and restarts it
        // on return, so a stopped view gets no transactions.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                //使用 repeatOnLifecycle：只在指定的生命周期状态（如 STARTED）内收集 Flow，
                // 这确保了在合适的生命周期状态下进行数据收集。

                viewModel.state.collect {
                    // One commit per emitted state, so the three hide and show calls take effect
                    // together.
                    childFragmentManager.commit {
                        updateUiForState(binding = binding, state = it, beginTransaction = this)
                    }
                }
            }
        }
        //软键盘
        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the text cancels any running search and, unless the clear comes from
                // cancelling, returns to the history panel.
                if (s.isNullOrEmpty()) {
                    viewModel.cancelSearch()
                    if (!clearingOnCancel) {
                        viewModel.updateState(SearchState.Focused)
                    }
                    binding.quickDelete.visibility = View.GONE
                } else {
                    binding.quickDelete.visibility = View.VISIBLE
                }
                // 更新输入框内容
                val input = s?.toString()?.trim() ?: ""
                viewModel.updateInputText(input)

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })

        binding.quickDelete.setOnClickListener {
            // Clearing the editable fires afterTextChanged with empty text, and that handler does
            // the state change.
            binding.searchView.editableText.clear()
        }

        //软键盘点击搜索
        binding.searchView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search action is consumed even for blank input, but only non-blank text is
                // recorded.
                val input = v.text.toString().trim()

                if (input.isNotEmpty()) {
                    viewModel.addSearchRecord(input)
                }
                true
            } else {
                false
            }
        }

        binding.searchView.setOnClickListener {
            viewModel.updateState(SearchState.Focused)
        }

        binding.cancel.setOnClickListener {
            viewModel.updateState(SearchState.Cancelled)
        }

        // Setting the text fires the text watcher, which forwards the keyword through
        // updateInputText.
        viewModel.searchKeywordLiveData.observe(viewLifecycleOwner) {
            binding.searchView.requestFocus()
            binding.searchView.setText(it)
        }

        val screenWidth = DisplayUtils.getScreenWidth(requireContext())
        // The container height is 86.5% of the screen width, e.g. 1080 px wide gives (1080 *
        // 0.865).toInt() = 934 px.
        val targetHeight = (screenWidth * 0.865).toInt()
        binding.llTopicContainer.setViewHeight(targetHeight)
    }

    /**
     * Each branch hides two fragments and shows the third, and tells the view model which panel is
     * active.
     */
    private fun updateUiForState(
        binding: FragmentSearchTopicBinding,
        state: SearchState,
        beginTransaction: FragmentTransaction
    ) {
        when (state) {
            is SearchState.Focused -> {
                viewModel.showPanel(isHistory = true)
                binding.cancel.visibility = View.VISIBLE
                beginTransaction.hide(recommendedFragment)
                beginTransaction.hide(resultFragment)
                beginTransaction.show(historyFragment)
            }

            is SearchState.Cancelled -> {
                viewModel.showPanel(isRecommended = true)
                binding.cancel.visibility = View.GONE
                // The keyboard is hidden and focus dropped before clearing, so the cleared field
                // does not stay active.
                KeyboardHelper.hide(binding.searchView)
                binding.searchView.clearFocus()
                // The flag is set just before the clear and reset just after, because the clear
                // runs afterTextChanged synchronously. That call cancels the search but must not
                // post Focused.
                clearingOnCancel = true
                binding.searchView.editableText.clear()
                clearingOnCancel = false
                viewModel.updateInputText("")
                beginTransaction.hide(resultFragment)
                beginTransaction.hide(historyFragment)
                beginTransaction.show(recommendedFragment)
            }

            is SearchState.Searching -> {
                viewModel.showPanel(isResult = true)
                binding.cancel.visibility = View.VISIBLE
                beginTransaction.hide(recommendedFragment)
                beginTransaction.hide(historyFragment)
                beginTransaction.show(resultFragment)
            }
        }
    }

    /**
     * After recreation the child fragment manager restores the tagged fragments, and reusing them
     * avoids adding duplicates. When "recommended" is found, the other two are expected under
     * their tags as well.
     */
    private fun initFragment() {
        val existingRecommended =
            childFragmentManager.findFragmentByTag("recommended") as? SearchTopicRecommendFragment
        if (existingRecommended != null) {
            recommendedFragment = existingRecommended
            resultFragment = childFragmentManager.findFragmentByTag("result") as SearchTopicResultFragment
            historyFragment = childFragmentManager.findFragmentByTag("history") as TopicHistoryFragment
            return
        }
        recommendedFragment = SearchTopicRecommendFragment()
        resultFragment = SearchTopicResultFragment()
        historyFragment = TopicHistoryFragment()

        // All three are added in one transaction to the same container. They stay visible until
        // the first state hides two of them.
        childFragmentManager.commit {
            add(R.id.content_layout, recommendedFragment, "recommended")
            add(R.id.content_layout, resultFragment, "result")
            add(R.id.content_layout, historyFragment, "history")
        }
    }

    override fun getLayoutId() = R.layout.fragment_search_topic
}
