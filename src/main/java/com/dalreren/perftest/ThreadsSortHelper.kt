package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.resources.R

/**
 * The sort menu of a thread list (explore feed, joined circles, topic threads, topic centre): the
 * orders it offers (newest, popular), the one chosen, and whether the list is reloading for a
 * new choice. The view models call it in several forms; each form says which one it is.
 */
class ThreadsSortHelper private constructor() {

    /** The sort the user chose; null until they choose one. */
    private var chosen: ThreadsSortBean? = null

    /** True from a new choice until the list has reloaded ([resetLoading]). */
    private var sorting = false

    /** The orders offered, in menu order. */
    private val sorts: List<ThreadsSortBean> by lazy {
        val context = AppComponent.instance.context
        listOf(
            ThreadsSortBean(ThreadsSortBean.SORT_LATEST, context.getString(R.string.nova_community_sort_by_default)),
            ThreadsSortBean(ThreadsSortBean.SORT_HOT, context.getString(R.string.nova_community_sort_by_heat)),
        )
    }

    /** The chosen sort's type, or [default] while none is chosen. */
    fun getSortType(default: Int): Int = chosen?.type ?: default

    fun getSortValue(default: Int): Int = getSortType(default)

    /** The chosen sort, or the first one offered while none is chosen. */
    fun currentSortBean(): ThreadsSortBean = chosen ?: sorts.first()

    val currentSortBean: ThreadsSortBean get() = currentSortBean()

    @JvmName("currentSortBeanOrFirst")
    fun getCurrentSortBean(): ThreadsSortBean = currentSortBean()

    fun getCurrentSort(): ThreadsSortBean = currentSortBean()

    /** Whether the list is reloading for a new sort. */
    fun isLoading(): Boolean = sorting

    fun isSorting(): Boolean = sorting

    /** The list has reloaded (or stopped loading). */
    fun resetLoading() {
        sorting = false
    }

    fun cancel() = resetLoading()

    /** Forgets the choice: the list goes back to its first order. */
    fun clearSort() {
        chosen = null
        sorting = false
    }

    /**
     * Shows the orders under [anchor], [currentSortBean] checked. Choosing another order calls
     * [onSortSelectedCallback]; choosing the checked one again only closes the menu
     * ([onClosedListener]); [onDismissListener] hears every closing. [showSortAll] is accepted
     * for the callers that pass it: every order is offered on every list.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showSortMenu(
        anchor: View,
        currentSortBean: ThreadsSortBean,
        showSortAll: Boolean = true,
        onSortSelectedCallback: (ThreadsSortBean) -> Unit,
        onDismissListener: () -> Unit,
        onClosedListener: () -> Unit,
    ) {
        // The rows are copies: the offered sorts' own flag is the label's open arrow.
        val rows = sorts.mapIndexed { i, sort ->
            sort.copy(selected = sort.type == currentSortBean.type, showTop = i == 0, showBottom = i == sorts.lastIndex)
        }
        val list = RecyclerView(anchor.context).apply { layoutManager = LinearLayoutManager(anchor.context) }
        val popup = PopupWindow(list, anchor.width.coerceAtLeast(anchor.resources.displayMetrics.widthPixels / 2), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        list.adapter = ThreadsSortAdapter(
            anchor.context,
            { chosen -> rows.forEach { it.selected = it.type == chosen.type } },
            { chosen ->
                popup.dismiss()
                if (chosen.type == currentSortBean.type) onClosedListener() else onSortSelectedCallback(sorts.first { it.type == chosen.type })
            }
        ).apply { setNewData(rows) }
        popup.setOnDismissListener { onDismissListener() }
        popup.showAsDropDown(anchor)
    }

    fun showSortView(
        sortTabView: View,
        selectSortType: ThreadsSortBean,
        onSelected: (ThreadsSortBean) -> Unit,
        onCanceled: () -> Unit,
        onDismiss: () -> Unit,
    ) = showSortMenu(sortTabView, selectSortType, true, onSelected, onDismiss, onCanceled)

    @Suppress("UNUSED_PARAMETER")
    fun showSortPopup(
        anchorView: View,
        currentSort: ThreadsSortBean,
        isTopicPage: Boolean = false,
        onSelect: (ThreadsSortBean) -> Unit,
        onDismiss: () -> Unit,
        onCancel: (() -> Unit)? = null,
        onClearSort: (() -> Unit)? = null,
    ) = showSortMenu(anchorView, currentSort, true, onSelect, onDismiss) {
        onCancel?.invoke()
        onClearSort?.invoke()
    }

    /**
     * Makes [selectSortType] the chosen sort: the list is marked reloading, the UI is updated for
     * the reload ([updateUiForRefresh]), then the list is loaded ([onLoadListData]).
     */
    fun applySort(selectSortType: ThreadsSortBean, updateUiForRefresh: () -> Unit, onLoadListData: (() -> Unit)?) {
        chosen = selectSortType
        sorting = true
        updateUiForRefresh()
        onLoadListData?.invoke()
    }

    fun selectSort(sort: ThreadsSortBean, onLabelChanged: () -> Unit, onReload: () -> Unit) =
        applySort(sort, onLabelChanged, onReload)

    @JvmName("selectSortBean")
    fun selectSort(selectSortBean: ThreadsSortBean, preLoadData: () -> Unit, loadData: (() -> Unit)?) =
        applySort(selectSortBean, preLoadData, loadData)

    /**
     * [applySort] for a list that shows its sort as a row ([current]): the row takes the new sort.
     */
    fun switchThreadsSort(
        bean: ThreadsSortBean,
        current: CircleSortItem?,
        clearAndNotify: () -> Unit,
        loadThreadsSortData: (() -> Unit)?,
    ) {
        current?.updateSortType(bean)
        applySort(bean, clearAndNotify, loadThreadsSortData)
    }

    /**
     * [create] (also as `Factory.create()`) makes a helper for one list; [getInstance] gives the
     * one the topic centre shares.
     */
    companion object Factory {

        private val shared by lazy { ThreadsSortHelper() }

        /** [settings] is accepted for the explore feed, which passes its global settings. */
        @Suppress("UNUSED_PARAMETER")
        fun create(settings: GlobalSetting? = null): ThreadsSortHelper = ThreadsSortHelper()

        fun getInstance(): ThreadsSortHelper = shared
    }
}
