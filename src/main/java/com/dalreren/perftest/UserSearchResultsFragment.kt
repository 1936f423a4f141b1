/*
 * Search-results tab for users. A tap opens the user's profile, and the row button follows or
 * unfollows the user. The fragment serves as its own event listener for the shared base list. It
 * runs the network calls in the view's lifecycle scope and hands each result back to the row's
 * callback.
 */
package com.dalreren.perftest

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.launch

/**
 * The users tab of the search results: a tap opens the user's profile, the button follows or
 * unfollows them.
 */
class UserSearchResultsFragment :
    BaseSearchResultsFragment<UserSearchViewModel, UserInfo>(),
    CircleEventListener {

    override val viewModel by viewModels<UserSearchViewModel>()
    override val callback: CircleEventListener get() = this
    private val commonRepository: CommonRepository = DefaultCommonRepository()

    override fun shouldAddItemDecoration(): Boolean = true

    override fun getLabel(): String = "Search_SearchResult"

    /**
     * Both supertypes declare this method, so the base fragment's version is chosen explicitly.
     */
    public override fun onCircleSelected(circleInfo: CircleInfoDTO?) = super<BaseSearchResultsFragment>.onCircleSelected(circleInfo)

    override fun onUserClick(userId: Long) {
        requireContext().openUserHomepage(userId, getLabel())
    }

    override fun onFollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
        // When LoginNavigator.interceptIfNeeded returns true, nothing is launched and the callback
        // is never called.
        if (LoginNavigator.interceptIfNeeded()) return
        // The launch is cancelled together with the view, so a result that arrives after the view
        // is gone is dropped.
        viewLifecycleOwner.lifecycleScope.launch { callback(commonRepository.followSb(userId)) }
    }

    override fun onUnfollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
        // Unlike onFollow, this path has no interceptIfNeeded check.
        viewLifecycleOwner.lifecycleScope.launch { callback(commonRepository.unfollowSb(userId)) }
    }
}
