/*
 * Feeds the mention picker's paged list and its search results, and records each pick. The list's
 * paging source puts the mention history in front of the first page of followings. The separator
 * lambda adds a heading wherever the rows move between the two groups. selectMember writes the
 * history before it posts the picked user.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.oplus.community.circle.R
import com.oplus.community.common.entity.SlimUserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The mention picker: the users mentioned lately, then the users the signed-in user follows; a
 * search over all users; the user picked goes first in the history and to [selectedMember].
 */
class MentionMembersViewModel(
    private val repository: CommentRepository,
    private val history: MentionHistoryRepository,
) : BaseMembersViewModel<MemberItem>() {

    private val mutableSelectedMember = MutableLiveData<OneShotEvent<SlimUserInfo>>()
    val selectedMember: LiveData<OneShotEvent<SlimUserInfo>> = mutableSelectedMember

    fun selectMember(user: MemberItem) {
        viewModelScope.launch {
            // The user is normalized and stamped with the time getLastMentionTime gives, so this
            // pick counts as the latest mention. trimHistory then keeps only the latest entries.
            history.trimHistory(user.normalize().copyWithTimes(history.getLastMentionTime(user)))
            // Posted only after the history write has finished; if that write throws, no pick is
            // posted.
            mutableSelectedMember.value = OneShotEvent(user)
        }
    }

    /** A heading above the recent users and above the followed ones. */
    override fun separator(): suspend (before: ListItem<MemberItem>?, after: ListItem<MemberItem>?) -> ListItem<MemberItem>? =
        { before, after ->
            val next = (after as? ListItem.Item)?.data
            val recent = next?.isFollowed != 0L
            if (next == null || (before as? ListItem.Item)?.data?.isFollowed == next.isFollowed) null
            else ListItem.Header(if (recent) R.string.mention_recent else R.string.mention_following)
        }

    override fun createPagingSource(): PagingSource<Int, ListItem<MemberItem>> =
        object : PagingSource<Int, ListItem<MemberItem>>() {
            // No refresh key: a refresh starts again without a key, so from page 1, where the
            // history is merged in.
            override fun getRefreshKey(state: PagingState<Int, ListItem<MemberItem>>): Int? = null

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItem<MemberItem>> = try {
                val page = params.key ?: 1
                // With nobody signed in, the followings are requested for id 0.
                val me = AppComponent.instance.service.currentUser?.id ?: 0L
                val followings = repository.getFollowings(me, page, params.loadSize)
                // Only page 1 carries the history, so the recent group appears once, at the top.
                // It is checked against this page's followings and refetched by id where a copy is
                // old.
                val recent = if (page > 1) emptyList() else
                    history.updateIfNecessary(history.getAllHistory(), followings.items) { repository.getUsersByIds(it) }
                // Setting isFollowed to 1 changes the history objects themselves. The separator
                // reads a nonzero value as the recent group and adds a heading where this value
                // changes between rows.
                val rows = recent.onEach { it.isFollowed = 1 } + followings.items.map { it.toSlimUserInfo() }
                // There is no previous key, so paging runs forward only; the next key comes from
                // PagingKeys.nextPage.
                LoadResult.Page(rows.map { ListItem.Item(it) }, null, PagingKeys.nextPage(followings, page, params.loadSize))
            } catch (e: Exception) {
                // Any failure becomes an error result, which reaches the adapter as an error load
                // state.
                LoadResult.Error(e)
            }
        }

    /**
     * Each call builds a new Pager. Its source returns every hit of searchUsers in one page with
     * no keys, so the page size of 30 never splits it and no further page loads. cachedIn keeps
     * the loaded pages for the life of the view model.
     */
    override fun search(query: String): Flow<PagingData<MemberItem>> = Pager(PagingConfig(30)) {
        object : PagingSource<Int, MemberItem>() {
            override fun getRefreshKey(state: PagingState<Int, MemberItem>): Int? = null

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MemberItem> = try {
                LoadResult.Page(repository.searchUsers(query).items, null, null)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }.flow.cachedIn(viewModelScope)
}
