/*
 * Hosts the screen for managing a circle's members, with a static member list and a search view
 * that the base activity switches between. Both nested fragments get the activity's
 * ManageMembersViewModel through activityViewModels, so they share one instance with the activity.
 * The activity and the list fragment both observe that ViewModel's removeResult and
 * permissionResult. A removal result also posts to the "event_edit_circle" bus channel. Starting
 * and cancelling a search each log an analytics event.
 */
package com.oplus.community.circle

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.activityViewModels
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.BaseSearchMembersFragment
import com.dalreren.perftest.BaseStaticMembersFragment
import com.dalreren.perftest.ManageMembersViewModel
import com.dalreren.perftest.Result
import com.dalreren.perftest.observe2
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.entity.Member
import com.oplus.community.resources.R

class ManageMembersActivity : ManageMembersActivityHiltBase<ManageMembersViewModel, Member>() {

    /**
     * This instance is scoped to the activity, and both fragments below resolve the same one, so
     * one posted result reaches every observer here.
     */
    override val viewModel: ManageMembersViewModel by viewModels()

    override fun afterInitView(savedInstanceState: Bundle?) {
        super.afterInitView(savedInstanceState)
        // Observation starts only after the base view setup has finished.
        observeViewModel()
    }

    override val searchHintRes: Int get() = R.string.nova_community_circle_member_search_hint

    override val searchStatusFragmentClass: Class<out BaseSearchMembersFragment<ManageMembersViewModel, Member>> get() =
        SearchMembersFragment::class.java

    override val contentFragmentClass: Class<out BaseStaticMembersFragment<ManageMembersViewModel, Member>> get() =
        MembersFragment::class.java

    private fun observeViewModel() {
        // A removal result shows its state and notifies the bus, while a permission result only
        // shows its state.
        viewModel.removeResult.observe2(this, ::onEditEventUpdated)
        viewModel.permissionResult.observe2(this, ::onMembersUpdated)
    }

    private fun onEditEventUpdated(result: Result<*>) {
        // The result state is shown before the bus value is set, whether the result succeeded or
        // not.
        showResultState(result)
        // Tell other screens that the circle has changed
        LiveDataBus.getLiveData("event_edit_circle").value = Unit
    }

    private fun onMembersUpdated(result: Result<*>) {
        showResultState(result)
    }

    /**
     * Shows the full member list and reacts to the same two results the activity observes.
     */
    class MembersFragment : HiltFragmentBase<ManageMembersViewModel, Member>() {

        override val viewModel by activityViewModels<ManageMembersViewModel>()

        /**
         * The returned lambda gets a row view, its Member and the shared ViewModel, and only
         * attaches the context menu.
         */
        override fun createAdapterBinder(): (View, Member, ManageMembersViewModel) -> Unit {
            return { view, member, viewModel ->
                bindMemberView(view, member, viewModel)
            }
        }

        private fun bindMemberView(view: View, member: Member, viewModel: ManageMembersViewModel) {
            setupContextMenu(view, member, viewModel)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Observing with viewLifecycleOwner ties these observers to the fragment's view, not
            // to the fragment itself.
            viewModel.removeResult.observe2(viewLifecycleOwner, ::onListChanged)
            viewModel.permissionResult.observe2(viewLifecycleOwner, ::onCountChanged)
        }

        private fun onListChanged(result: Result<*>) {
            handleResult(result)
        }

        private fun onCountChanged(result: Result<*>) {
            handleResult(result)
        }
    }

    /**
     * Gives search results the same row binding as MembersFragment, but it does not observe the
     * ViewModel's results.
     */
    class SearchMembersFragment : ManageMembersFragmentHiltBase<ManageMembersViewModel, Member>() {

        override val viewModel by activityViewModels<ManageMembersViewModel>()

        override fun createItemBinding(): (View, Member, ManageMembersViewModel) -> Unit {
            return { view, member, viewModel ->
                bindMemberView(view, member, viewModel)
            }
        }

        private fun bindMemberView(view: View, member: Member, viewModel: ManageMembersViewModel) {
            setupContextMenu(view, member, viewModel)
        }

    }

    /**
     * The circle id and name come from the shared ViewModel at the moment the search starts.
     */
    override fun onSearchStarted() {
        Analytics.logEvent(
            "logEventSearchUser", "circle_id" to
                viewModel.circleId,
            "circle_name" to viewModel.circleName
        )
    }

    /**
     * This event has the same two parameters as the search-start event, so the two can be matched
     * per circle.
     */
    override fun onSearchCancelled() {
        Analytics.logEvent(
            "logEventSearchUserCancel",
            "circle_id" to viewModel.circleId,
            "circle_name" to viewModel.circleName
        )
    }
}
