package com.oplus.community.circle

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.commit
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.searchview.COUISearchViewAnimate
import com.dalreren.perftest.BaseActivity
import com.dalreren.perftest.BaseMembersViewModel
import com.dalreren.perftest.BaseSearchMembersFragment
import com.dalreren.perftest.BaseStaticMembersFragment
import com.dalreren.perftest.DiffItem
import com.dalreren.perftest.ManageMembersActivityBinding
import com.dalreren.perftest.Result
import com.dalreren.perftest.initToolbar
import com.dalreren.perftest.openFragment
import com.dalreren.perftest.setOnDebouncedClickListener
import com.dalreren.perftest.showResultError
import com.oplus.community.bus.LiveDataBus

/**
 * Base screen that displays a list of community members. Subclasses supply the pieces
 * that differ per use case, while this class owns the shared
 * search plumbing: toolbar wiring, the [COUISearchViewAnimate], the dedicated search-status
 * fragment transaction, and the animated show/hide of the search overlay.
 */
abstract class BaseSearchActivity<T : BaseMembersViewModel<D>, D : DiffItem> : BaseActivity(),
    SearchView.OnQueryTextListener {

    /**
     * Whether search is available on this screen. Defaults to `false`.
     * Override to `true` to enable the search menu item and the search overlay.
     */
    protected open val searchEnabled: Boolean = false

    /** The screen's member list view model. */
    protected abstract val viewModel: T

    /** Hint shown in the search field. */
    @get:StringRes
    protected abstract val searchHintRes: Int

    /** Fragment shown while a search query is active, receiving the query via arguments. */
    protected abstract val searchStatusFragmentClass: Class<out BaseSearchMembersFragment<T, D>>

    /** Default fragment shown in the main container when no search is active. */
    protected abstract val contentFragmentClass: Class<out BaseStaticMembersFragment<T, D>>

    /** Called when the search is cancelled from the search view's functional button. */
    protected abstract fun onSearchCancelled()

    /** Hook for subclasses to react to entering search mode. */
    protected abstract fun onSearchStarted()
    private lateinit var binding: ManageMembersActivityBinding
    private var searchView: COUISearchViewAnimate? = null
    private var loadingDialog: AlertDialog? = null
    private var backCallback: OnBackPressedCallback? = null
    /**
     * True until a query adds the search-status fragment. It is set back to true on exiting search
     * mode, and when the back stack count reaches zero with an empty query, so the next query adds
     * the fragment again.
     */
    private var initialSearch: Boolean = true
    private var backStackListenerAdded: Boolean = false

    override fun getLayoutId(): Int = R.layout.manage_members_activity
    override fun beforeInitView() {
        // Created disabled. setSearchMode turns it on only while in search mode, so back is
        // otherwise handled normally. It reads binding, which is safe only because it stays
        // disabled until after bindViews.
        backCallback = onBackPressedDispatcher.addCallback(this, enabled = false) {
            if (binding.windowDim.visibility == View.VISIBLE) {
                setSearchMode(false)
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        initToolbar(R.id.toolbar)

        // On recreation the fragment manager restores the content fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            openFragment(R.id.container, contentFragmentClass, null)
        }

        bindViews()
    }

    private fun bindViews() {
        binding = mBinding as ManageMembersActivityBinding
        binding.windowDim.setOnClickListener { setSearchMode(false) }
        binding.toolbar.setOnDebouncedClickListener {
            LiveDataBus.getLiveData(EVENT_MEMBERS_CLICK_TO_TOP).value = Unit
        }
    }

    private fun setSearchMode(into: Boolean) {
        // Back is intercepted only while search mode is on.
        backCallback?.isEnabled = into

        if (into) {
            // Enter search mode
            searchView?.searchView?.setOnQueryTextListener(this)
            searchView?.showInToolBar()
            // The dim fades from 0.4 to 1 over 150 ms.
            binding.windowDim.alpha = 0.4f
            binding.windowDim.visibility = View.VISIBLE
            binding.windowDim.animate().setDuration(150L).alpha(1f)
                .start()
        } else {
            // Exit search mode
            searchView?.searchView?.setOnQueryTextListener(null)
            searchView?.hideInToolBar()
            searchView?.searchView?.setQuery(null, false)

            initialSearch = true

            // Visibility becomes GONE only after the fade ends, so during the fade the back
            // callback still sees VISIBLE.
            binding.windowDim.animate().setDuration(150L).alpha(0f)
                .withEndAction {
                    binding.windowDim.visibility = View.GONE
                }.start()
        }
    }

    private fun setupSearchView(menuSearch: MenuItem) {
        // If the action view is another type, searchView stays null and every searchView?. call
        // below does nothing.
        searchView = menuSearch.actionView as? COUISearchViewAnimate
        searchView?.apply {
            setPaddingRelative(
                context.resources.getDimensionPixelOffset(com.oplus.community.resources.R.dimen.nova_community_horizontal_margin),
                0,
                context.resources.getDimensionPixelOffset(com.oplus.community.resources.R.dimen.nova_community_horizontal_margin),
                0,
            )
            setQueryHint(getString(searchHintRes))
            setAtBehindToolBar(binding.toolbar, Gravity.TOP, menuSearch)
            functionalButton.setOnClickListener {
                onSearchCancelled()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /** Shows the search status fragment on the first search, otherwise passes the query to it. */
    private fun performSearch(query: String, clearFocus: Boolean, delay: Long) {
        // The first query reaches the fragment through its arguments, so the delay is ignored.
        // Later queries go to the tagged fragment with the delay. If no fragment of that type has
        // the tag, the query is dropped.
        if (initialSearch) {
            initialSearch = false
            showSearchStatusFragment(query)
        } else {
            supportFragmentManager.findFragmentByTag("Tag_SearchStatusFragment")
                .let { it as? BaseSearchMembersFragment<*, *> }
                .let { it?.searchMembers(query, delayMillis = delay) }
        }
        if (clearFocus) {
            searchView?.clearFocus()
        }
    }

    private fun showSearchStatusFragment(query: String?) {
        // Results replace the dim. onQueryTextChange relies on this visibility to tell whether
        // results are showing.
        binding.windowDim.visibility = View.GONE

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            val args = Bundle().apply {
                putString("key_query_keywords", query)
            }
            add(
                R.id.container,
                searchStatusFragmentClass,
                args,
                "Tag_SearchStatusFragment",
            )
            // Back pops this entry, removing the search-status fragment.
            addToBackStack("state_search")
        }

        if (backStackListenerAdded) return
        backStackListenerAdded = true
        supportFragmentManager.addOnBackStackChangedListener {
            // At zero, an empty query restores the dim and re-arms the first search. A non-empty
            // query leaves search mode entirely.
            if (supportFragmentManager.backStackEntryCount == 0) {
                if (searchView?.searchView?.query.isNullOrEmpty()) {
                    // Back stack is empty and there is no query: show the dim overlay again.
                    initialSearch = true
                    binding.windowDim.visibility = View.VISIBLE
                } else {
                    setSearchMode(false)
                }
            }
        }
    }

    protected fun <R> showResultState(result: Result<R>) {
        when (result) {
            is Result.Loading -> showLoadingDialog()
            is Result.Success -> loadingDialog?.dismiss()
            else -> {
                loadingDialog?.dismiss()
                if (result is Result.Failure) {
                    showResultError(result, null)
                }
            }
        }
    }

    private fun showLoadingDialog() {
        // An open dialog is dismissed before the reference is replaced, since otherwise it could
        // no longer be dismissed.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }

        loadingDialog = COUIAlertDialogBuilder(this, com.support.dialog.R.style.COUIAlertDialog_Rotating)
            .setTitle(com.oplus.community.resources.R.string.nova_community_loading)
            .show()
    }

    /* Search view query listeners */

    override fun onQueryTextSubmit(query: String?): Boolean =
        query?.let {
            // Submit searches at once and drops focus. A null query returns false.
            performSearch(query, true, 0L)
            true
        } == true

    override fun onQueryTextChange(newText: String?): Boolean {
        if (!newText.isNullOrEmpty()) {
            // Typing is delayed by 500 ms before the search reaches the fragment.
            performSearch(newText, false, 500L)
        } else {
            // With the dim visible no results are shown yet, so only the first-search flag is
            // reset. Otherwise the dispatcher's onBackPressed() runs.
            if (binding.windowDim.visibility == View.VISIBLE) {
                initialSearch = true
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        // false leaves default handling to the SearchView.
        return false
    }

    /* Toolbar menu  */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // Search is enabled either by the subclass or by the caller through the intent extra.
        if (searchEnabled || intent.getBooleanExtra("key_enable_search", false)) {
            menuInflater.inflate(R.menu.menu_members, menu)

            menu.findItem(R.id.menu_search)?.let {
                setupSearchView(it)
            }
        }

        // true keeps the menu displayed even when search adds no items.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search -> {
                setSearchMode(true)
                onSearchStarted()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        /**
         * Event posted when the toolbar is clicked, asking member lists to scroll to the top
         */
        const val EVENT_MEMBERS_CLICK_TO_TOP = "event_members_click_to_top"
    }
}
