/*
 * Shows article search results with two filter popups, one for sort order and one for time range,
 * on top of the shared search results fragment. createContentView builds both option lists and
 * popups, then a main-thread coroutine wires the container clicks and loads the stored or default
 * selection on the IO dispatcher. Every selection is written to the binding and to the view
 * model's LiveData, whose observers rerun the search with the sort and time pair once both values
 * exist. Each popup reads the current LiveData value as it opens to decide which row is checked.
 */
package com.dalreren.perftest

import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Article search results content fragment. Extends [BaseSearchResultsFragment] with
 * sort and time filter popups.
 */
class ArticleSearchResultsFragment :
    BaseSearchResultsFragment<ArticleSearchViewModel, Any>(),
    ArticleSearchCallback {

    override val viewModel by viewModels<ArticleSearchViewModel>()
    override val callback: ArticleSearchCallback get() = this
    override fun getLabel(): String = "Search_SearchResult"
    /**
     * True only when both a sort and a time value are held, so it stays false until
     * loadFilterParams results have been applied.
     */
    override fun areFiltersSelected(): Boolean =
        viewModel.sortFilterParamLiveData.value != null && viewModel.timeFilterParamLiveData.value != null
    override fun isSortFilterEnabled(): Boolean = true

    /**
     * Nullable so onDestroyView can drop it; the popup listeners receive the binding as a
     * parameter instead of reading this field.
     */
    private var binding: ArticleSearchResultsBinding? = null

    /**
     * Filled in createContentView before bindSpinner runs; the order must match the popup rows,
     * because both the clicked position and the checked state are resolved by index into these
     * lists.
     */
    private lateinit var sortFilterParams: List<FilterParam>
    private lateinit var timeFilterParams: List<FilterParam>
    private lateinit var mSortPopupWindow: COUIPopupListWindow
    private lateinit var mTimePopupWindow: COUIPopupListWindow

    override fun createContentView(): View {
        val viewBinding = ArticleSearchResultsBinding.inflate(layoutInflater)
        binding = viewBinding
        // Row order differs from key order: the second row is key "4", so a tap at position 1
        // picks createSortFilterParam("4").
        sortFilterParams = listOf(
            requireContext().createSortFilterParam("0"),
            requireContext().createSortFilterParam("4"),
            requireContext().createSortFilterParam("1"),
            requireContext().createSortFilterParam("2"),
            requireContext().createSortFilterParam("3"),
        )
        // Time ranges in milliseconds: any time, one week, thirty days, one year
        timeFilterParams = listOf(
            requireContext().createTimeFilterParam("0"),
            requireContext().createTimeFilterParam("604800000"),
            requireContext().createTimeFilterParam("2592000000"),
            requireContext().createTimeFilterParam("31536000000"),
        )
        bindSpinner(viewBinding)
        return viewBinding.root
    }

    // --- Filter setup ---

    private fun bindSpinner(binding: ArticleSearchResultsBinding) {
        // Each row shows the param's value; dismissing, whether by an outside touch or after a
        // pick, clears the button's selected state.
        mSortPopupWindow = COUIPopupListWindow(requireContext()).apply {
            setItemList(sortFilterParams.map { param -> PopupListItem(null, param.value, true, true) })
            setDismissTouchOutside(true)
            setOnDismissListener { onSortPopupDismiss(binding) }
            setOnItemClickListener(createItemClickListener(sortFilterParams) { filterParam -> onSortItemSelected(binding, this, filterParam) })
        }
        mTimePopupWindow = COUIPopupListWindow(requireContext()).apply {
            setItemList(timeFilterParams.map { param -> PopupListItem(null, param.value, true, true) })
            setDismissTouchOutside(true)
            setOnDismissListener { onTimePopupDismiss(binding) }
            setOnItemClickListener(createItemClickListener(timeFilterParams) { filterParam -> onTimeItemSelected(binding, this, filterParam) })
        }
        // Launched in the view lifecycle scope, so the coroutine is cancelled together with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            setupSpinnerOptions(binding)
        }
    }

    private fun onSortPopupDismiss(binding: ArticleSearchResultsBinding) {
        binding.sortButton.isSelected = false
    }

    private fun onTimePopupDismiss(binding: ArticleSearchResultsBinding) {
        binding.timeButton.isSelected = false
    }

    private fun onSortItemSelected(binding: ArticleSearchResultsBinding, popup: COUIPopupListWindow, filterParam: FilterParam) {
        applyFilterSelection(binding, sortParam = filterParam)
        popup.dismiss()
    }

    private fun onTimeItemSelected(binding: ArticleSearchResultsBinding, popup: COUIPopupListWindow, filterParam: FilterParam) {
        applyFilterSelection(binding, timeParam = filterParam)
        popup.dismiss()
    }

    private fun createItemClickListener(
        filterParam: List<FilterParam>,
        onItemClick: (FilterParam) -> Unit,
    ): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            dispatchItemClick(filterParam, onItemClick, parent, view, position, id)
        }
    }

    private fun dispatchItemClick(
        list: List<FilterParam>,
        onItemClick: (FilterParam) -> Unit,
        parent: AdapterView<*>,
        view: android.view.View,
        position: Int,
        id: Long
    ) {
        // Positions outside the list are ignored instead of throwing; for example, position 5
        // among the four time params yields null and no callback runs.
        list.getOrNull(position)?.let { param -> onItemClick(param) }
    }

    /**
     * Observer for the sort LiveData: it searches only when a time value is already present, so a
     * sort value that arrives before any time value starts no search.
     */
    private fun onSortValueChanged(filterParam: FilterParam?) {
        val timeParam = viewModel.timeFilterParamLiveData.value ?: return
        showLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchWithFilters(filterParam!!, timeParam)
            // refreshSearch runs after searchWithFilters returns within the same coroutine.
            refreshSearch()
        }
    }

    /**
     * Mirrors onSortValueChanged: it waits for a sort value, then searches with that value and the
     * new time value.
     */
    private fun onTimeValueChanged(filterParam: FilterParam?) {
        val sortParam = viewModel.sortFilterParamLiveData.value ?: return
        showLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchWithFilters(sortParam, filterParam!!)
            refreshSearch()
        }
    }

    private suspend fun setupSpinnerOptions(binding: ArticleSearchResultsBinding) {
        binding.sortContainer.setOnClickListener { onSortButtonClick(binding, it) }
        binding.timeContainer.setOnClickListener { onTimeButtonClick(binding, it) }

        // The first option of each list, sort "0" and time "0", is passed as the fallback pair;
        // the result is applied back on the main thread.
        val filterParams = withContext(Dispatchers.IO) {
            viewModel.loadFilterParams(
                requireContext(),
                sortFilterParams.first() to timeFilterParams.first(),
            )
        }

        applyFilterSelection(binding, filterParams.first, filterParams.second)
    }

    /**
     * A null argument leaves that filter unchanged, so an item pick passes only its own half; each
     * non-null param updates both the shown binding value and the view model.
     */
    private fun applyFilterSelection(
        binding: ArticleSearchResultsBinding,
        sortParam: FilterParam? = null,
        timeParam: FilterParam? = null,
    ) {
        sortParam?.also {
            binding.sortParam = it
            viewModel.updateSortFilterParam(it)
        }
        timeParam?.also {
            binding.timeParam = it
            viewModel.updateTimeFilterParam(it)
        }
    }

    private fun onSortButtonClick(binding: ArticleSearchResultsBinding, view: android.view.View) {
        mSortPopupWindow.apply {
            // Rows map one-to-one to sortFilterParams by index; a row is checked when its param
            // equals the current LiveData value, so none is checked while no value is set.
            getItemList().forEachIndexed { index, item ->
                item.setChecked(viewModel.sortFilterParamLiveData.value == sortFilterParams[index])
            }
        }
        binding.sortButton.isSelected = true
        // The popup is anchored to the container view that was clicked.
        mSortPopupWindow.show(view)
    }

    private fun onTimeButtonClick(binding: ArticleSearchResultsBinding, view: android.view.View) {
        // Uses the same check marking as the sort popup, compared against timeFilterParams.
        mTimePopupWindow.apply {
            getItemList().forEachIndexed { index, item ->
                item.setChecked(viewModel.timeFilterParamLiveData.value == timeFilterParams[index])
            }
        }
        binding.timeButton.isSelected = true
        mTimePopupWindow.show(view)
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentSearchResultsBinding) {
        super.onViewInflated(savedInstanceState, binding)
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next inflation.
        viewModel.sortFilterParamLiveData.observe(viewLifecycleOwner) { onSortValueChanged(it) }
        viewModel.timeFilterParamLiveData.observe(viewLifecycleOwner) { onTimeValueChanged(it) }
    }

    // --- Article actions ---
    override fun onArticleShare(article: CircleArticle) {
        // Nothing is shared when CircleNavigator.shouldIntercept() returns true.
        if (CircleNavigator.shouldIntercept()) return
        viewModel.shareArticle(article)
    }

    // --- ArticleSearchCallback overrides ---

    override fun openLink(title: String, link: String) {
        LinkRouter.navigate(requireContext(), link)
        // The event name depends on AppConfig.isCardEntryEnabled(); the event records a
        // destination derived from the link, along with the title.
        Analytics.logEvent(
            if (AppConfig.isCardEntryEnabled()) "logEventSearchCardEntry" else "logEventRelatedSearchesClick",
            "destination" to link.toLinkDestination(),
            "title" to title
        )
    }

    /**
     * Shows the badge exactly when the verified flag is true.
     */
    override fun shouldShowVerifiedBadge(verified: Boolean): Boolean = verified

    override fun onCircleSelected(circle: CircleInfoDTO?) {
        viewModel.selectCircle(circle)
    }

    override fun onArticleImageClick(article: CircleArticle, image: ImageView?, position: Int) {
        // Passes the article's attachment list and the tapped index, so the preview opens at that
        // image.
        CircleNavigator.openImagePreview(requireActivity(), article.attachmentList, image, position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the reference after super keeps the fragment from holding the destroyed view's
        // binding.
        binding = null
    }

}
