/*
 * Shows a panel where the user picks a circle, and optionally a flair, from three child lists:
 * category, search and flair. The three children are added to one container once, and after that
 * they are only hidden or shown. A state flow in CircleSelectListViewModel decides which child is
 * visible and which header controls show; each collected state goes through switchState into one
 * committed transaction. Typing in the search box filters circles in the view model, moves to the
 * Search state and pushes the result to the search list. Selection and back events arrive on
 * LiveDataBus channels. A chosen circle that has type-1 flairs opens the Flair state; any other
 * circle is posted back as selected.
 */
package com.oplus.community.publisher.ui.fragment.circle

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.CircleCategoryListFragment
import com.dalreren.perftest.CircleFlairListFragment
import com.dalreren.perftest.CircleSearchListFragment
import com.dalreren.perftest.CircleSelectListViewModel
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.FragmentCircleSelectListBinding
import com.dalreren.perftest.KeyboardUtils
import com.dalreren.perftest.setViewHeight
import com.dalreren.perftest.toFlairUiModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.publisher.R
import kotlinx.coroutines.Dispatchers
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch

class CircleSelectListPanelFragment : COUIPanelFragment() {

    /**
     * Set in initFragment and null before it; switchState returns early while any of the three
     * children is still null.
     */
    var circleSearchListFragment: CircleSearchListFragment? = null
    private var circleCategoryListFragment: CircleCategoryListFragment? = null
    private var circleFlairListFragment: CircleFlairListFragment? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a null check.
     */
    private var mBinding: FragmentCircleSelectListBinding? = null
    private val circleSelectListViewModel by viewModels<CircleSelectListViewModel>()
    /**
     * Taken from the first element of each selection event; the back event reads it to pick the
     * list to return to, then resets it.
     */
    private var isFromSearchCircleListPage = false

    /** The picker's view model takes the graph's repository: it comes from the activity's Hilt factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // A null activity fails the type check as well, so a detached fragment falls back to
            // the default factory.
            val host = activity
            return if (host is GeneratedComponentManager<*>) {
                DefaultViewModelFactories.getActivityFactory(host, super.defaultViewModelProviderFactory)
            } else {
                super.defaultViewModelProviderFactory
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // A missing key gives true; with no arguments at all, filterEnabled keeps the view
            // model's own value.
            circleSelectListViewModel.filterEnabled = it.getBoolean("key_add_my_profile", true)
        }
        mBinding = DataBindingUtil.inflate<FragmentCircleSelectListBinding>(
            inflater,
            R.layout.fragment_circle_select_list,
            container,
            false
        ).apply {
            lifecycleOwner = this@CircleSelectListPanelFragment.viewLifecycleOwner
            searchView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Typing "ab" calls filterCircles("ab"), shows quickDelete and passes true to
                    // the search list; empty text clears the results and passes false.
                    val filterText = s.toString()
                    val searchVisible = if (filterText.isEmpty()) {
                        quickDelete.visibility = View.GONE
                        circleSelectListViewModel.clearJoinedCircles()
                        false
                    } else {
                        quickDelete.visibility = View.VISIBLE
                        circleSelectListViewModel.filterCircles(filterText)
                        true
                    }
                    // Any edit, including a clear, moves the panel to Search; the check avoids
                    // setting Search again on every keystroke.
                    if (circleSelectListViewModel.state.value != CircleSelectListState.Search) {
                        circleSelectListViewModel.setState(CircleSelectListState.Search)
                    }
                    circleSearchListFragment?.updateList(
                        searchVisible,
                        circleSelectListViewModel.joinedCircleView
                    )
                }
            })
            // Clearing runs the watcher above, which hides this button and clears the results.
            quickDelete.setOnClickListener { searchView.text.clear() }
            searchView.setOnClickListener {
                circleSelectListViewModel.setState(CircleSelectListState.Search)
            }
            cancelView.setOnClickListener {
                // The text is cleared before Category is set, because clearing runs the watcher,
                // which sets Search; in the reverse order the panel would end up back in Search.
                searchView.text.clear()
                circleSelectListViewModel.setState(CircleSelectListState.Category)
            }
            // The coroutine is bound to the view lifecycle; each state value builds one
            // transaction and commits it. If it runs before initFragment, switchState returns
            // early and the commit is empty.
            this@CircleSelectListPanelFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                circleSelectListViewModel.state.collect {
                    val transaction = childFragmentManager.beginTransaction()
                    switchState(it, transaction)
                    transaction.commit()
                }
            }
            // 列表容器高度为屏幕高度的0.865
            circleListContainer.setViewHeight(
                (DisplayUtils.getScreenHeight(requireContext()) * 0.865).toInt()
            )
        }
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone while the fragment instance may live on, so the binding is dropped
        // here.
        mBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The children are added before the bus observers are registered, so a state change from
        // an event has fragments to show.
        initFragment()
        observe()
    }

    private fun observe() {
        LiveDataBus.getLiveData("event_circle_selected_call_back")
            .observe(viewLifecycleOwner) {
                // The first element flags a selection made from the search list; the second is the
                // circle. currentCircle is set before handleSelectedCircle runs, so the Flair
                // state can read it.
                val selectedInfo = it as Pair<Boolean, CircleInfoDTO?>
                isFromSearchCircleListPage = selectedInfo.first
                circleSelectListViewModel.currentCircle = selectedInfo.second
                handleSelectedCircle(selectedInfo.second)
            }
        LiveDataBus.getLiveData("event_publisher_circle_back")
            .observe(viewLifecycleOwner) {
                // Returns to whichever list the last selection came from.
                circleSelectListViewModel.setState(
                    if (isFromSearchCircleListPage) {
                        CircleSelectListState.Search
                    } else {
                        CircleSelectListState.Category
                    }
                )
                isFromSearchCircleListPage = false
            }
    }

    /**
     * 处理选定的圈子
     * 当圈子无需选择状态时，发送圈子选中事件
     * 当圈子需要选择状态时，展示状态列表
     */
    private fun handleSelectedCircle(circleInfo: CircleInfoDTO?) {
        // A null circle is ignored.
        circleInfo ?: return
        // Keeps only flairs of type 1 and sorts them by ascending order, so orders 3, 1 become 1,
        // 3. A null or empty result posts the circle as selected with no flair step.
        val flairList = circleInfo.flairs?.filter { it.type == 1 }?.toFlairUiModels()
            ?.apply { sortBy { it.flair.order } }
        if (flairList.isNullOrEmpty()) {
            LiveDataBus.getLiveData("event_circle_selected").post(circleInfo)
        } else {
            circleSelectListViewModel.setState(CircleSelectListState.Flair)
        }
    }

    /**
     * 初始化三个子fragment并添加到容器中，切换时只做显示和隐藏
     */
    private fun initFragment() {
        circleCategoryListFragment = CircleCategoryListFragment()
        circleSearchListFragment = CircleSearchListFragment()
        circleFlairListFragment = CircleFlairListFragment()
        val beginTransaction = childFragmentManager.beginTransaction()
        // Removes any fragments already in the container, such as ones the manager restored, so
        // only the three new instances remain.
        childFragmentManager.fragments.filter { it.id == R.id.fl_circle_select_container }
            .forEach { beginTransaction.remove(it) }
        circleCategoryListFragment?.apply {
            beginTransaction.add(R.id.fl_circle_select_container, this)
        }
        circleSearchListFragment?.apply {
            beginTransaction.add(R.id.fl_circle_select_container, this)
        }
        circleFlairListFragment?.apply {
            beginTransaction.add(R.id.fl_circle_select_container, this)
        }
        // All three are added visible; the first collected state hides two of them.
        beginTransaction.commit()
    }

    /**
     * Fills the caller's transaction but does not commit it. It does nothing until the fragments
     * and the binding exist.
     */
    fun switchState(state: CircleSelectListState, beginTransaction: FragmentTransaction) {
        val searchFragment = circleSearchListFragment ?: return
        val flairFragment = circleFlairListFragment ?: return
        val categoryFragment = circleCategoryListFragment ?: return
        val binding = mBinding ?: return

        when (state) {
            is CircleSelectListState.Search -> {// 搜索页面样式，显示取消按钮 && 有输入时显示清除按钮
                // Title, search box and cancel are shown; quick delete shows only when there is
                // text.
                commonSwitchState(
                    true,
                    true,
                    true,
                    binding.searchView.text?.isNotEmpty() == true,
                    beginTransaction,
                    { categoryFragment },
                    { flairFragment },
                    { searchFragment }
                )
            }

            is CircleSelectListState.Category -> {// 默认页面样式，显示搜索框 && 显示圈子分类列表
                // Hides the keyboard, drops focus and empties the search box before showing
                // categories.
                KeyboardUtils.hideSoftInput(binding.searchView)
                binding.searchView.clearFocus()
                binding.searchView.editableText.clear()
                commonSwitchState(
                    true,
                    true,
                    false,
                    false,
                    beginTransaction,
                    { searchFragment },
                    { flairFragment },
                    { categoryFragment }
                )
            }

            is CircleSelectListState.Flair -> {// 隐藏搜索框 && 显示选择圈子状态
                // Every header control is hidden. The flair list gets the current circle when the
                // show lambda runs, inside commonSwitchState.
                commonSwitchState(
                    false,
                    false,
                    false,
                    false,
                    beginTransaction,
                    { categoryFragment },
                    { searchFragment },
                    { flairFragment.apply { setCircle(circleSelectListViewModel.currentCircle) } }
                )
            }
        }
    }

    companion object {
        const val TAG = "CircleSelectListPanelFragment"
    }

    private fun commonSwitchState(
        isTitleVisible: Boolean,
        isSearchViewVisible: Boolean,
        isCancelViewVisible: Boolean,
        isQuickDeleteVisible: Boolean,
        beginTransaction: FragmentTransaction,
        hideOneCallback: () -> Fragment,
        hideTwoCallback: () -> Fragment,
        showCallback: () -> Fragment
    ) {
        // Visibility changes apply at once, while the fragment hide and show wait for the caller's
        // commit.
        setUiState(
            isTitleVisible,
            isSearchViewVisible,
            isCancelViewVisible,
            isQuickDeleteVisible
        )
        // The lambdas run in the order first hide, second hide, show.
        beginTransaction.hide(hideOneCallback()).hide(hideTwoCallback()).show(showCallback())
    }

    private fun setUiState(
        isTitleVisible: Boolean,
        isSearchViewVisible: Boolean,
        isCancelViewVisible: Boolean,
        isQuickDeleteVisible: Boolean
    ) {
        // Does nothing once the view has been destroyed.
        mBinding?.apply {
            titleView.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
            searchView.visibility = if (isSearchViewVisible) View.VISIBLE else View.GONE
            cancelView.visibility = if (isCancelViewVisible) View.VISIBLE else View.GONE
            quickDelete.visibility = if (isQuickDeleteVisible) View.VISIBLE else View.GONE
        }
    }
}
