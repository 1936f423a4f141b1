package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.CommentDTO
import kotlinx.coroutines.launch

/**
 * The profile's comments tab: the comments the profile's user wrote, a page at a time, as rows of
 * the list ([items]).
 */
class UserCommentViewModel(
    private val repository: UserCommentRepository,
) : ViewModel() {

    private val _results = MutableLiveData<Result<CommentPage<CommentDTO>>>()

    /** Each page request's states: [Result.Loading], then its page or its failure. */
    val results: LiveData<Result<CommentPage<CommentDTO>>> get() = _results

    private val comments = mutableListOf<CommentDTO>()

    /** The rows loaded so far, every page up to the last one asked for. */
    val items: List<ListItem<*>>
        get() = comments.map { ListItem(HomeItemType.Comment, it) }

    private var userInfo: UserInfo? = null
    private var page = initialPage()

    fun initialPage(): Int = 1

    /** The user whose comments are listed; null lists the signed-in user's. */
    fun setUserInfo(user: UserInfo?) {
        userInfo = user
    }

    /** The list shows the signed-in user's own comments, so signing out empties it. */
    fun canHandleLogout(): Boolean = userInfo == null || userInfo?.getId() == AppComponent.instance.service.currentUser?.id

    fun clearData() {
        comments.clear()
        page = initialPage()
    }

    /** Asks for the first page when [refresh], else for the page after the last one. */
    fun requestData(refresh: Boolean) {
        val next = if (refresh) initialPage() else page + 1
        viewModelScope.launch {
            if (!NetworkUtil.isConnected()) {
                _results.value = Result.Error
                return@launch
            }
            _results.value = Result.Loading
            val result = repository.getUserComments(userInfo?.getId(), next, PAGE_SIZE)
            if (result is Result.Success) {
                if (next == initialPage()) comments.clear()
                comments.addAll(result.data.list)
                page = next
            }
            _results.value = result
        }
    }

    /**
     * The profile above the list loaded again: the rows show the author's name and avatar as the
     * profile now has them. [onUpdated] then shows the rows.
     */
    fun refreshAfterProfile(onUpdated: () -> Unit) {
        val user = userInfo ?: return
        comments.replaceAll { if (it.author?.getId() == user.getId()) it.copy(author = user) else it }
        onUpdated()
    }

    /** Comment [id] was deleted or blocked elsewhere: its row goes, then [onUpdated] runs. */
    fun deleteComment(id: Long, onUpdated: () -> Unit) = remove(id, onUpdated)

    /** Reply [id] was deleted or blocked elsewhere: its row goes, then [onUpdated] runs. */
    fun deleteReply(id: Long, onUpdated: () -> Unit) = remove(id, onUpdated)

    private fun remove(id: Long, onUpdated: () -> Unit) {
        if (comments.removeAll { it.id == id }) onUpdated()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * The call form of [CommentDTO.isPending]: the comment still waits for review.
 */
fun CommentDTO.isPending(): Boolean = isPending
