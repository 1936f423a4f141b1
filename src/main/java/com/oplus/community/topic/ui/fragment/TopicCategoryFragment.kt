/*
 * Shows a paged list of topics in one of three modes: all topics with a sort label, one category,
 * or the topics the user follows. The mode is a Parcelable Type stored in the arguments by
 * newInstance and read back in onCreate. onViewInflated builds the paging adapter, wires refresh,
 * retry and login actions to it, registers bus observers, then calls refreshTopicList, which sets
 * the sort binding and starts loadTopicListWithType. Every load-state change from the adapter goes
 * through observeLoadState, which drives the state layout and refresh layout. The Type must be set
 * before the view is inflated, since nearly every method reads it.
 */
package com.oplus.community.topic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BaseFragment
import com.dalreren.perftest.CircleEventListener
import com.dalreren.perftest.CircleLoadStateAdapter
import com.dalreren.perftest.CircleNavigator
import com.dalreren.perftest.DelayedTaskRunner
import com.dalreren.perftest.FragmentTopicCategoryBinding
import com.dalreren.perftest.LoginHelper
import com.dalreren.perftest.NetworkStateManager
import com.dalreren.perftest.PagedListContract
import com.dalreren.perftest.TopicListAdapter
import com.dalreren.perftest.TopicListViewModel
import com.dalreren.perftest.showDeduplicatedToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.topic.R
import com.oplus.community.topic.entity.TopicCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.oplus.community.resources.R as ResourcesR

class TopicCategoryFragment :
    BaseFragment<FragmentTopicCategoryBinding>(),
    PagedListContract,
    CircleEventListener {
    /**
     * Assigned only in onCreate from the arguments; being lateinit, any read before that
     * assignment throws.
     */
    private lateinit var mTopicCategoryType: Type
    /**
     * Created in onViewInflated and cleared in onDestroyView, so the null checks cover callbacks
     * that arrive after the view is gone.
     */
    private var topicAdapter: TopicListAdapter? = null
    private val uiHelper = DelayedTaskRunner()
    /**
     * Written only by updateSortBinding and returned by isAutoRefreshEnabled.
     */
    private var displaySortLabel = false
    /**
     * Scoped to the activity, so sibling fragments share this view model and its sort state.
     */
    private val viewModel: TopicListViewModel by activityViewModels()
    /**
     * Kept so each new load can cancel the previous collection; otherwise two flows could submit
     * data to one adapter.
     */
    private var loadJob: Job? = null

    /**
     * True only when refresh has finished without error and the adapter holds no items. For
     * example, NotLoading with itemCount 0 gives true, while Loading with 0 items gives false and
     * is handled by updateLoadingUi.
     */
    private fun isEmptyList(loadState: CombinedLoadStates): Boolean =
        loadState.refresh is LoadState.NotLoading &&
            topicAdapter != null &&
            topicAdapter!!.itemCount == 0

    /**
     * Only All passes the sort on; Category uses its TopicCategory, and Following ignores
     * sortType.
     */
    private fun createTopicFlow(sortType: ThreadsSortBean?): Flow<PagingData<TopicItem>> =
        when (val type = mTopicCategoryType) {
            is Type.All -> viewModel.getAllTopicFlow(sortType)
            is Type.Category -> viewModel.getCategoryTopicFlow(type.category)
            is Type.Following -> viewModel.getFollowingTopics()
        }

    private fun getTrackingPageName() =
        when (val type = mTopicCategoryType) {
            is Type.All -> {
                // A missing sort bean yields null, which is not 1, so the newest-replies name is
                // used.
                val sortOrder = viewModel.getCurrentSortBean()?.sortOrder
                if (sortOrder == 1) {
                    "Topic_AllTopic_Recommended_Detail"
                } else {
                    "Topic_AllTopic_NewestReplies_Detail"
                }
            }

            is Type.Following -> {
                "Topic_MyFollowing_Detail"
            }

            is Type.Category -> {
                "Topic_${type.category.title}_Detail"
            }
        }

    private fun updateLoadingUi(
        binding: FragmentTopicCategoryBinding,
        loadState: CombinedLoadStates
    ) {
        // Reads the source refresh state, not the combined one.
        when (loadState.source.refresh) {
            is LoadState.Loading -> {
                // On a first load with nothing shown, pull-to-refresh is disabled and state 2 is
                // set. With items already on screen, state 4 is set instead.
                if (topicAdapter != null && topicAdapter!!.itemCount == 0) {
                    binding.refreshLayout.isRefreshEnabled = false
                    binding.stateLayout.state = 2
                } else {
                    binding.stateLayout.state = 4
                }
            }

            is LoadState.Error -> {
                // Stops the spinner and disables pull-to-refresh. The state then depends on
                // connectivity: 5 when offline, 0 when connected.
                binding.refreshLayout.finishRefreshing()
                binding.refreshLayout.isRefreshEnabled = false
                if (!NetworkStateManager.isConnected()) {
                    binding.stateLayout.state = 5
                } else {
                    binding.stateLayout.state = 0
                }
            }

            else -> {
                // Any other refresh state, which here means NotLoading with items present, ends
                // the spinner and sets state 4.
                binding.refreshLayout.finishRefreshing()
                binding.stateLayout.state = 4
            }
        }
    }

    private fun observeLoginEvents(binding: FragmentTopicCategoryBinding) {
        // Login and logout reload the whole list, because loadTopicListWithType shows state 6
        // instead of loading while signed out.
        if (mTopicCategoryType.isFollowing) {
            LiveDataBus
                .getLiveData<Any>("event_user_login_success")
                .observe(viewLifecycleOwner) {
                    refreshTopicList(binding)
                }
            LiveDataBus
                .getLiveData<Any>("event_user_login_out")
                .observe(viewLifecycleOwner) {
                    refreshTopicList(binding)
                }
        }
        // Follow and unfollow events reload through the refresh layout only when the payload is a
        // TopicItem; other payloads are ignored.
        if (mTopicCategoryType is Type.Following) {
            LiveDataBus
                .getLiveData<Any>("event_follow_topic")
                .observe(viewLifecycleOwner) { item ->
                    if (item is TopicItem) {
                        binding.refreshLayout.reload()
                    }
                }
            LiveDataBus
                .getLiveData<Any>("event_unfollow_topic")
                .observe(viewLifecycleOwner) { item ->
                    if (item is TopicItem) {
                        binding.refreshLayout.reload()
                    }
                }
        }
    }

    /**
     * Opens the view model's sort dialog anchored on the sort view. Its callbacks set the label
     * with displaySortLabel true, scroll to the top, and reload using whatever sort bean the view
     * model then holds.
     */
    fun bindSortLabel(
        binding: FragmentTopicCategoryBinding,
        sortType: ThreadsSortBean
    ) {
        viewModel.showSortDialog(
            view = binding.sortBinding.clSort,
            currentSortBean = sortType,
            updateSortLabelUi = { sortBean ->
                updateSortBinding(binding, sortBean, true)
            },
            updateUiForPreLoad = {
                binding.recyclerView.scrollToPosition(0)
            },
            loadThreadsList = {
                loadTopicListWithType(binding, viewModel.getCurrentSortBean())
            }
        )
    }

    /**
     * Also sets this fragment as the binding listener, so the layout can call onSortMenuShow. The
     * defaults clear the sort and hide the label.
     */
    private fun updateSortBinding(
        binding: FragmentTopicCategoryBinding,
        sortType: ThreadsSortBean? = null,
        isDisplaySortLabel: Boolean = false
    ) {
        this.displaySortLabel = isDisplaySortLabel
        binding.sortType = sortType
        binding.listener = this
    }

    /**
     * Only All loads with the current sort; the other types pass null.
     */
    private fun refreshTopicList(binding: FragmentTopicCategoryBinding) {
        if (mTopicCategoryType is Type.All) {
            updateSortBinding(binding, viewModel.getCurrentSortBean(), true)
            loadTopicListWithType(binding, viewModel.getCurrentSortBean())
        } else {
            updateSortBinding(binding, null)
            loadTopicListWithType(binding, null)
        }
    }

    private fun loadTopicListWithType(
        binding: FragmentTopicCategoryBinding,
        sortType: ThreadsSortBean?
    ) {
        // Cancelled first, so a stale flow stops submitting even when the early return below
        // starts no new job.
        loadJob?.cancel()
        // The following list needs a signed-in user
        if (mTopicCategoryType.isFollowing && !AppComponent.instance.isLoggedIn()) {
            binding.refreshLayout.isRefreshEnabled = false
            binding.stateLayout.state = 6
            return
        }
        // Runs in the view lifecycle scope, so collection ends when the view is destroyed.
        // collectLatest abandons an unfinished submitData when a newer PagingData arrives.
        loadJob =
            viewLifecycleOwner.lifecycleScope.launch {
                createTopicFlow(sortType).collectLatest {
                    topicAdapter?.submitData(it)
                    viewModel.clearSort()
                }
            }
    }

    override fun onSortMenuShow(
        view: ConstraintLayout?,
        currentThreadsSortBean: ThreadsSortBean?
    ) {
        // A null sort bean, or a missing binding, makes the tap do nothing.
        if (currentThreadsSortBean != null) {
            mBinding?.let { bindSortLabel(it, currentThreadsSortBean) }
        }
    }

    /**
     * Runs as the adapter's load-state listener. Pull-to-refresh is re-enabled on every call, and
     * the branches below may disable it again. Append or prepend errors are checked in order
     * (source append, source prepend, combined append, combined prepend), and only the first one
     * found is shown as a deduplicated toast of its error text.
     */
    private fun observeLoadState(loadState: CombinedLoadStates) {
        mBinding?.let { binding: FragmentTopicCategoryBinding ->
            binding.refreshLayout.isRefreshEnabled = true

            if (isEmptyList(loadState)) {
                binding.refreshLayout.finishRefreshing()
                binding.stateLayout.state = 1
            } else {
                updateLoadingUi(binding, loadState)
            }
            (
                (loadState.source.append as? LoadState.Error)
                    ?: (loadState.source.prepend as? LoadState.Error)
                    ?: (loadState.append as? LoadState.Error)
                    ?: loadState.prepend as? LoadState.Error
            )?.let { state ->
                this@TopicCategoryFragment.requireActivity().showDeduplicatedToast(state.error.toString())
            }
        }
    }

    /**
     * Reflects displaySortLabel, so it is true only after updateSortBinding ran with true.
     */
    override fun isAutoRefreshEnabled() = displaySortLabel

    override fun getLayoutId(): Int = R.layout.fragment_topic_category

    override fun onViewInflated(
        savedInstanceState: Bundle?,
        binding: FragmentTopicCategoryBinding
    ) {
        observeLoginEvents(binding)
        // Started here and released in onDestroyView, matching the view lifecycle;
        // onTopicMenuClick posts its work through it.
        uiHelper.start()
        topicAdapter =
            TopicListAdapter(this)
                .also { adapter ->
                    adapter.addLoadStateListener(::observeLoadState)
                    binding.recyclerView.apply {
                        itemAnimator = null
                        // The footer adapter gets the adapter's retry, so a failed append can be
                        // retried from the end of the list.
                        this.adapter =
                            adapter.withLoadStateFooter(
                                CircleLoadStateAdapter(adapter::retry)
                            )
                    }

                    // Error retry and pull-to-refresh both call the adapter's refresh, which
                    // reloads from the paging source.
                    binding.stateLayout.setErrorRetry { adapter.refresh() }
                    binding.stateLayout.setLoginIn {
                        LoginHelper.startLogin()
                    }

                    binding.refreshLayout.setOnRefreshListener { adapter.refresh() }

                    LiveDataBus
                        .getLiveData<Any>("event_topic_click_to_top")
                        .observe(viewLifecycleOwner) {
                            // Only the visible fragment scrolls, since every instance observes the
                            // same bus key.
                            if (isVisible) {
                                binding.recyclerView.scrollToPosition(0)
                            }
                        }
                }

        // Must come after the adapter is created, because loadTopicListWithType submits through
        // topicAdapter and a null adapter would drop the data.
        refreshTopicList(binding)

        ViewCompat
            .setOnApplyWindowInsetsListener(binding.recyclerView) { v, windowInsets ->
                val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Keeps the current top padding and applies the system-bar insets to the left,
                // right and bottom edges, so the last items clear the navigation bar. The insets
                // are returned unconsumed.
                v.setPadding(statusBars.left, v.paddingTop, statusBars.right, statusBars.bottom)
                windowInsets
            }
    }

    override fun onTopicMenuClick(topic: TopicItem) {
        // When requireLogin returns true the menu is not shown; otherwise it opens later through
        // uiHelper.
        if (CircleNavigator.requireLogin()) {
            return
        }
        uiHelper.post {
            CircleNavigator.showTopicMenu(
                activity = requireActivity(),
                callingPackageName = getTrackingPageName(),
                topicList = { listOf(topic) }
            )
        }
    }

    override fun onTopicDetailClick(topic: TopicItem) {
        // For All, the page name follows the current sort, as in getTrackingPageName.
        CircleNavigator.goTopicPage(requireContext(), topic, getTrackingPageName())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments that lack the Type key throw IllegalArgumentException.
        arguments?.let {
            mTopicCategoryType =
                it.getParcelable<Type>(KEY_TOPIC_CATEGORY)
                    ?: throw IllegalArgumentException("Topic category is null.")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        topicAdapter = null
        // Pairs with uiHelper.start in onViewInflated.
        uiHelper.release()
    }

    /**
     * Each mode carries a typeId matching a companion constant. The two objects write a single
     * int, and their creators read and discard it before returning the singleton, so the `is`
     * checks elsewhere keep working after unparcelling.
     */
    sealed class Type : Parcelable {
        open val isFollowing: Boolean = false

        abstract val typeId: Int

        abstract fun getTitle(context: Context): CharSequence?

        object All : Type() {
            override val typeId = TOPIC_TYPE_ALL

            override fun getTitle(context: Context): CharSequence? =
                context.getString(ResourcesR.string.nova_community_topic_tab_all)

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int
            ) {
                // createFromParcel must read this int back to keep the parcel position aligned.
                parcel.writeInt(1)
            }

            override fun describeContents(): Int = 0

            @JvmField
            val CREATOR: Parcelable.Creator<All> =
                object : Parcelable.Creator<All> {
                    override fun createFromParcel(parcel: Parcel): All {
                        parcel.readInt()
                        return All
                    }

                    override fun newArray(size: Int): Array<All?> = arrayOfNulls(size)
                }
        }

        object Following : Type() {
            override val typeId = TOPIC_TYPE_FOLLOWING
            override val isFollowing = true

            override fun getTitle(context: Context): CharSequence? =
                context.getString(ResourcesR.string.nova_community_topic_tab_following)

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int
            ) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int = 0

            @JvmField
            val CREATOR: Parcelable.Creator<Following> =
                object : Parcelable.Creator<Following> {
                    override fun createFromParcel(parcel: Parcel): Following {
                        parcel.readInt()
                        return Following
                    }

                    override fun newArray(size: Int): Array<Following?> = arrayOfNulls(size)
                }
        }

        data class Category(
            val category: TopicCategory
        ) : Type() {
            override val typeId = TOPIC_TYPE_CATEGORY

            override fun getTitle(context: Context): CharSequence? = category.title

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int
            ) {
                // The whole parcel payload belongs to TopicCategory, and the creator below reads
                // it back through TopicCategory.CREATOR in the same order.
                category.writeToParcel(parcel, flags)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Category> =
                    object : Parcelable.Creator<Category> {
                        override fun createFromParcel(parcel: Parcel): Category =
                            Category(TopicCategory.CREATOR.createFromParcel(parcel))

                        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
                    }
            }
        }
    }

    companion object {
        /**
         * The key shared by newInstance when writing and onCreate when reading.
         */
        private const val KEY_TOPIC_CATEGORY = "topic_category_page_type"

        const val TOPIC_TYPE_ALL = 0
        const val TOPIC_TYPE_FOLLOWING = 1
        const val TOPIC_TYPE_CATEGORY = 2

        /**
         * Stores the Type in the arguments, which the framework restores on recreation, so
         * onCreate can read it again.
         */
        fun newInstance(type: Type): TopicCategoryFragment =
            TopicCategoryFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(KEY_TOPIC_CATEGORY, type)
                    }
            }
    }
}
