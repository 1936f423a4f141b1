package com.dalreren.perftest

import androidx.databinding.ObservableLong
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.model.entity.CommentTranslation
import com.oplus.community.resources.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the comment list of an article.
 *
 * Data flow:
 * - Source of truth: `List<CommentDTO>` (raw pages from API)
 * - Derived: `List<CommentListItem>` (flattened with replies, show-more buttons)
 */
class ArticleCommentViewModel(
    savedStateHandle: SavedStateHandle,
    private val articlesRepository: ArticleRepository,
    commonRepository: CommonRepository,
) : ViewModel() {

    // ==================== Core State ====================

    /** Article ID from savedStateHandle. */
    private val articleId: Long = savedStateHandle.get<Long>("key_article_id") ?: 0L

    /** Observable comment count. */
    val commentCount: ObservableLong = ObservableLong(0)

    /** Loading state LiveData. */
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    /** Sort type used by the last load; null until a load has run. */
    private var currentSortType: CommentSortType? = null

    /** Currently selected article, passed along with like requests. */
    private var selectedArticle: CircleArticle? = null

    /** The page's translate switch: the flag each comment's state is created with. */
    fun setTranslateEnabled(enabled: Boolean) = setAnonymous(enabled)

    /** Whether comments offer translation (the translatable flag of the comment state assigned to items). */
    private var isAnonymous = false

    // ==================== Display Items ====================

    /**
     * Current display items, derived from `commentList` via `rebuildDisplayItems()`.
     */
    var displayItems: MutableList<CommentListItem> = mutableListOf()
        private set

    // ==================== Raw Data ====================

    /**
     * Raw paged comment data from the server. Snapshots and removals
     * are taken under [commentListLock].
     */
    private val commentList: MutableList<CommentDTO> = mutableListOf()
    private val commentListLock = Any()

    /** Pagination state. */
    private var currentPage = 1
    private val commentListResult = MutableLiveData<Pair<Boolean, Result<CommentPage<CommentDTO>>>>()

    // ==================== Like State ====================

    /** Like state shared with CommentLikeHelper. */
    private val likeStateFlow = MutableStateFlow<CommentLikeDto?>(null)

    // ==================== UI Event Channels ====================

    /** Display title of the current sort type. */
    var sortTypeKey: String = getSortType().title
        private set

    /** LiveData for comment list mutations: (isRefresh, result). */
    val commentListResultLive: LiveData<Pair<Boolean, Result<CommentPage<CommentDTO>>>>
        get() = commentListResult

    /** LiveData for items whose like state changed. */
    private val updateEvent = MutableLiveData<OneShotEvent<CommentListItem>>()
    val updateEventLive: LiveData<OneShotEvent<CommentListItem>>
        get() = updateEvent

    // ==================== Initialization ====================

    init {
        // Registered with viewModelScope, so anything started there is cancelled when the
        // ViewModel is cleared.
        CommentLikeManager.observe(viewModelScope, likeStateFlow, commonRepository)
    }

    // ==================== Data Fetching via Repository ====================

    /**
     * Fetches comments for "latest" sort type.
     */
    private suspend fun getCommentListForLatest(
        articleId: Long,
        page: Int,
    ): Result<CommentPage<CommentDTO>> {
        return try {
            val result = articlesRepository.getCommentListForLatest(
                CommentRequest(articleId, page),
            )
            result
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Fetches comments for "earliest" sort type.
     */
    private suspend fun getCommentListForEarliest(
        articleId: Long,
        page: Int,
    ): Result<CommentPage<CommentDTO>> {
        return try {
            val result = articlesRepository.getCommentListForEarliest(
                CommentRequest(articleId, page),
            )
            result
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Fetches comments for "hot" sort type (default).
     */
    private suspend fun getCommentListForHot(
        articleId: Long,
        page: Int,
    ): Result<CommentPage<CommentDTO>> {
        // The hot-comments flag goes only with page 1; later pages of the "hot" sort are requested
        // without it.
        val hasHotCommentsSort = page == 1
        return try {
            val result = articlesRepository.getCommentListForHot(
                CommentRequest(articleId, page, withReplies = hasHotCommentsSort),
            )
            result
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // ==================== Sort Type Management ====================

    /**
     * Creates a CommentSortType for the given type key with its display title.
     */
    private fun createSortType(type: String): CommentSortType {
        // An unknown key gets an empty title, and getCommentListForSortType fetches it as "hot".
        val title = when (type) {
            "old" -> AppContext.getAppContext().getString(R.string.nova_community_sort_by_time)
            "new" -> AppContext.getAppContext().getString(R.string.nova_community_sort_by_default)
            "hot" -> AppContext.getAppContext().getString(R.string.nova_community_sort_by_heat)
            else -> ""
        }
        return CommentSortType(type, title)
    }

    /**
     * Before any load, this falls back to the persisted key, which defaults to "hot".
     */
    private fun getSortType(): CommentSortType {
        return currentSortType ?: createSortType(loadSavedSortKey())
    }

    private fun loadSavedSortKey(): String {
        return SettingsStore.getValue("key_comment_switch", "hot")
    }

    // ==================== Display Item Building ====================

    /**
     * Converts a raw [CommentDTO] to a typed [CommentListItem].
     */
    private fun toCommentItem(comment: CommentDTO): CommentListItem {
        return if (comment.isAigcGenerated) {
            CommentListItem.AiAssist(comment)
        } else {
            // The state is reassigned on every rebuild, so it follows isAnonymous at rebuild time
            // and replaces any earlier state on the DTO; AI-generated items keep theirs.
            comment.commentState = CommentTranslation.create(isAnonymous)
            CommentListItem.Comment(comment)
        }
    }

    /**
     * Converts a raw [CommentDTO] (reply) to a [CommentListItem.Reply].
     */
    private fun toReplyItem(comment: CommentDTO): CommentListItem {
        return if (comment.isAigcGenerated) {
            CommentListItem.AiAssist(comment)
        } else {
            comment.commentState = CommentTranslation.create(isAnonymous)
            CommentListItem.Reply(comment)
        }
    }

    /**
     * Applies comment page result.
     */
    private fun applyCommentListResult(
        isRefresh: Boolean,
        result: Result<CommentPage<CommentDTO>>,
        newPage: Int,
    ) {
        // On refresh the old pages are dropped only when the result is a success;
        // displayItems is only rebuilt on success.
        when (result) {
            is Result.Success -> {
                val commentPage = result.data
                val newItems = commentPage.items
                synchronized(commentListLock) {
                    if (isRefresh) commentList.clear()
                    if (newItems.isNotEmpty()) {
                        currentPage = newPage
                        commentList.addAll(newItems)
                    }
                }
                // Runs even for an empty page, so a refresh that returns no items leaves
                // displayItems empty.
                rebuildDisplayItems()
            }
            else -> {}
        }
    }

    // ==================== Loading ====================

    /**
     * Loads comments for the given sort type.
     */
    private fun loadComments(isRefresh: Boolean, sortType: CommentSortType) {
        // Offline: no request is made and currentPage stays as it is; Idle is posted instead of
        // Loading.
        if (!NetworkUtil.isConnected()) {
            commentListResult.postValue(isRefresh to Result.Idle)
            return
        }
        commentListResult.postValue(isRefresh to Result.Loading)
        viewModelScope.launch(DispatcherProvider.background()) {
            // Refresh always asks for page 1; load-more asks for currentPage + 1. Since
            // currentPage only moves on a non-empty page, an empty page 4 after page 3 leaves it
            // at 3, so the next loadMore asks for page 4 again.
            val newPage = if (isRefresh) 1 else currentPage + 1
            val result = getCommentListForSortType(articleId, newPage, sortType)
            // Applied before posting, so observers of commentListResultLive already find
            // displayItems rebuilt for this result.
            withContext(DispatcherProvider.main()) {
                applyCommentListResult(isRefresh, result, newPage)
            }
            commentListResult.postValue(isRefresh to result)
        }
    }

    /** Where a comment's replies are fetched when all of them are asked for. */
    private val replyRepository: CommentRepository = DefaultCircleRepository()

    /**
     * Shows all of [item]'s replies under it: they are fetched from the server, and the list is
     * posted again to its observer.
     */
    fun expandReplies(item: CommentItem) {
        val comment = item.comment
        viewModelScope.launch(DispatcherProvider.background()) {
            val result = replyRepository.getReplyList(comment.id, 1, comment.replyCount.coerceAtLeast(1), false)
            if (result is Result.Success) {
                synchronized(commentListLock) { commentList.firstOrNull { it.id == comment.id }?.replyList = result.data }
                withContext(DispatcherProvider.main()) { rebuildDisplayItems() }
                commentListResult.postValue(false to result)
            }
        }
    }

    /**
     * Refreshes comments with the current sort type.
     */
    fun refresh() {
        loadComments(true, getSortType())
    }

    /**
     * Refreshes comments with the given sort type.
     */
    fun refreshWithSortType(sortType: CommentSortType) {
        loadComments(true, sortType)
    }

    /**
     * Loads more comments (next page) with the current sort type.
     */
    fun loadMore() {
        loadComments(false, getSortType())
    }

    /**
     * Saves the chosen sort type and hands it to [refreshCallback].
     */
    fun changeSortType(type: String, refreshCallback: ((CommentSortType) -> Unit)?) {
        // No load starts here; currentSortType changes only when a load with the new sort type
        // runs.
        val newSortType = createSortType(type)
        sortTypeKey = newSortType.title
        SettingsStore.putValueWithCallback("key_comment_switch", newSortType.type)
        refreshCallback?.invoke(newSortType)
    }

    /**
     * Hides a comment locally and reports on the main thread whether it was
     * replaced by a placeholder, together with the placeholder text.
     */
    fun hideComment(comment: CommentDTO, callback: ((Boolean, String) -> Unit)?) {
        val hints = AppContext.getAppContext().getString(R.string.nova_community_hide_comment_hints)
        viewModelScope.launch(DispatcherProvider.background()) {
            val updatedToDeleted = removeCommentFromList(comment, hints)
            withContext(DispatcherProvider.main()) {
                callback?.invoke(updatedToDeleted, hints)
            }
        }
    }

    fun likeComment(commentItem: CommentListItem) {
        // Without login nothing is sent and no state changes.
        if (LoginNavigator.needLogin()) return
        val topBarProps = RecyclerViewUtils.createCommentLike(
            commentItem.commentData,
            LikeType.Comment,
            articleId,
            selectedArticle,
        ) { _, likeResult ->
            likeResult.result?.second?.let { comment ->
                toggleLike(comment)
                // Posted after the DTO is toggled, so the item rebinds with the new like state.
                updateEvent.postValue(OneShotEvent(commentItem))
            }
        }
        CommentLikeManager.requestLike(topBarProps, likeStateFlow, viewModelScope)
    }


    /**
     * Handles successful comment posting.
     */
    fun onCommentSuccess(comments: CommentDTO, adapter: CommentAdapter) {
        // The insert is queued on the main dispatcher before updateAdapter queues its rebuild.
        viewModelScope.launch(DispatcherProvider.main()) {
            commentList.add(0, comments)
        }
        updateAdapter(adapter)
    }

    /**
     * Handles successful reply posting.
     */
    fun onReplySuccess(comment: CommentDTO, adapter: CommentAdapter) {
        viewModelScope.launch(DispatcherProvider.main()) {
            val parentCommentCid = comment.parentCid
            commentList.firstOrNull { it: CommentDTO -> parentCommentCid == it.id }
                ?.addReply(comment)
        }
        updateAdapter(adapter)
    }

    /**
     * Sets whether comments offer translation. Affects the comment state assigned to new items.
     */
    fun setAnonymous(anonymous: Boolean) {
        this.isAnonymous = anonymous
    }

    /**
     * Sets the currently selected article.
     */
    fun setSelectedArticle(article: CircleArticle?) {
        this.selectedArticle = article
    }

    /**
     * Applies an edited comment or reply to its display item.
     */
    fun updateComment(
        commentId: Long,
        text: String?,
        attachments: List<AttachmentInfoDTO>?,
        quotable: Quotable?,
        commentAdapter: CommentAdapter
    ) {
        var targetIndex = -1
        var targetData: CommentDTO? = null
        // Every item is scanned, so if an id appears more than once the last match is the one
        // edited.
        displayItems.forEachIndexed { index, data ->
            when (data) {
                is CommentListItem.Comment -> {
                    if (data.commentData.id == commentId) {
                        targetData = data.commentData
                        targetIndex = index
                    }
                }

                is CommentListItem.Reply -> {
                    if (data.commentData.id == commentId) {
                        targetData = data.commentData
                        targetIndex = index
                    }
                }

                else -> {}
            }
        }
        targetData?.let { target ->
            target.commentState?.reset()
            target.content = text.orEmpty()
            var filterAttachments = attachments
            // Stickers from an AttachmentQuotable come first: 1 sticker plus 2 attachments gives 3
            // entries with the sticker at index 0.
            val stickerList = (quotable as? AttachmentQuotable)?.attachments
            if (stickerList != null) {
                filterAttachments = stickerList + (attachments ?: emptyList())
            }
            target.attachmentList = filterAttachments
            // A null quotable clears the quote.
            target._quote = quotable?.displayName
            commentAdapter.notifyItemChanged(targetIndex)
        }
    }

    /**
     * Toggles like state on a comment item.
     */
    fun toggleLikeAt(
        comment: CommentDTO,
        adapter: CommentAdapter
    ) {
        // The first item with this id is toggled; comments and replies are matched alike.
        val index = displayItems.indexOfFirst {
            when (it) {
                is CommentListItem.Comment -> {
                    it.commentData.id == comment.id
                }

                is CommentListItem.Reply -> {
                    it.commentData.id == comment.id
                }

                else -> false
            }
        }
        if (index != -1) {
            val target = displayItems[index].commentData
            toggleLike(target)
            adapter.notifyLikeChanged(index)
        }
    }

    /**
     * Decreases the comment count, not going below zero.
     */
    fun decrementCommentCount(deletedCount: Int) {
        // Clamped at zero: a count of 2 minus 5 deleted gives 0.
        this.commentCount.set(
            (this.commentCount.get() - deletedCount).coerceAtLeast(0L)
        )
    }

    /**
     * Increases the comment count.
     */
    fun incrementCommentCount(count: Int) {
        this.commentCount.set(
            this.commentCount.get() + count
        )
    }

    /**
     * Deletes a comment locally; a comment with replies is replaced by a "deleted" placeholder.
     */
    fun deleteComment(comment: CommentDTO, adapter: CommentAdapter) {
        viewModelScope.launch(DispatcherProvider.main()) {
            commentList
                .indexOfFirst { comment.id == it.id }
                .takeIf { it >= 0 }
                ?.let { index ->
                    val mComment = commentList[index]
                    commentList.remove(comment)
                    // A placeholder is kept only when the stored comment has replies; it goes back
                    // at the same index so the order is preserved.
                    if (!mComment.replyList?.items.isNullOrEmpty()) {
                        comment.copy().apply {
                            this.content = AppContext.getAppContext()
                                .getString(R.string.nova_community_comment_deleted)
                        }.also {
                            commentList.add(index, it)
                        }
                    }
                    updateAdapter(adapter)
                }
        }
    }

    /**
     * Deletes a reply from its parent comment.
     */
    fun deleteReply(replyId: Long, commentId: Long, adapter: CommentAdapter) {
        viewModelScope.launch(DispatcherProvider.main()) {
            commentList.firstOrNull { it: CommentDTO ->
                commentId == it.id
            }.also { comments ->
                comments?.replyList?.items?.firstOrNull { it: CommentDTO ->
                    replyId == it.id
                }.also { reply ->
                    if (comments != null && reply != null) {
                        // The reply count drops only if the reply was actually removed from the
                        // page.
                        if ((comments.replyList?.items as? MutableList<CommentDTO>)?.remove(reply) == true) {
                            comments.activityCount?.let {
                                it.replyCount = it.replyCount - 1
                            }
                        }
                    }
                }
            }
            updateAdapter(adapter)
        }
    }

    // ==================== Private Helpers ====================

    private suspend fun getCommentListForSortType(
        articleId: Long,
        page: Int,
        sortType: CommentSortType,
    ): Result<CommentPage<CommentDTO>> {
        // Once a load runs, getSortType returns this value instead of the saved key, so loadMore
        // keeps the sort of the last refresh.
        currentSortType = sortType
        return when (sortType.type) {
            "new" -> getCommentListForLatest(articleId, page)
            "old" -> getCommentListForEarliest(articleId, page)
            else -> getCommentListForHot(articleId, page)
        }
    }

    /**
     * Rebuilds [displayItems] from a snapshot of [commentList].
     */
    private fun rebuildDisplayItems() {
        // displayItems is reset before the empty check, so an empty commentList yields an empty
        // display list.
        displayItems = mutableListOf()
        // The snapshot is taken under the lock so iteration is not disturbed by removals done
        // under the same lock.
        val snapshot = synchronized(commentListLock) {
            if (commentList.isEmpty()) return
            commentList.toMutableList()
        }
        // A comment that appears in more than one page is shown once, at its first position.
        snapshot.distinctBy { it.id }.forEach {
            displayItems.add(toCommentItem(it))
            it.replyList?.items?.forEach { reply ->
                displayItems.add(toReplyItem(reply))
            }
            // The show-all button follows that comment's replies, so it sits at the end of its
            // thread.
            if (it.hasManyReplies == true) {
                displayItems.add(CommentListItem.ShowAllButton(it))
            }
        }
        displayItems.distinctBy { it.commentData.id }
    }

    /**
     * Removes or updates a comment from the list and rebuilds display items.
     * Returns true if the comment was replaced by a copy showing [hints] instead of removed.
     */
    private fun removeCommentFromList(
        currentComment: CommentDTO?,
        hints: String
    ): Boolean {
        var commentToRemove: CommentDTO? = null
        var commentToReplace: Pair<CommentDTO, CommentDTO>? = null
        var updatedToDeleted = false
        // Reset before the empty check; with no comments this returns false and leaves
        // displayItems empty.
        displayItems = mutableListOf()
        val snapshot = synchronized(commentListLock) {
            if (commentList.isEmpty()) return false
            commentList.toMutableList()
        }
        snapshot.distinctBy { it.id }.forEach { comment ->
            if (currentComment?.isReply == true) {
                if ((comment.replies as? MutableList<CommentDTO>)?.remove(currentComment) == true) {
                    comment.decrementReplyCount()
                }
            }
            // A hidden comment that still has replies is shown as a copy carrying hints and its
            // entry in commentList is replaced by that copy after the loop; one without replies is
            // removed after the loop.
            if (currentComment != null && comment.id == currentComment.id) {
                if (!comment.replies.isNullOrEmpty()) {
                    val hidden = comment.copy().apply { content = hints }
                    displayItems.add(toCommentItem(hidden))
                    commentToReplace = comment to hidden
                    updatedToDeleted = true
                } else {
                    commentToRemove = comment
                }
            } else if (comment.content == hints) {
                // Already hidden: only kept while it still has replies
                if (!comment.replies.isNullOrEmpty()) {
                    displayItems.add(toCommentItem(comment))
                }
            } else {
                displayItems.add(toCommentItem(comment))
            }
            comment.replies?.forEach { displayItems.add(toReplyItem(it)) }
            if (comment.hasManyReplies == true) {
                displayItems.add(CommentListItem.ShowAllButton(comment))
            }
        }
        // Removal is deferred until after the loop so the snapshot being iterated never changes
        // underneath it.
        synchronized(commentListLock) {
            commentToRemove?.let { commentList.remove(it) }
            commentToReplace?.let { (old, new) ->
                commentList.indexOf(old).takeIf { it >= 0 }?.let { commentList[it] = new }
            }
        }
        displayItems.distinctBy { it.commentData.id }
        return updatedToDeleted
    }

    /** Toggles the like state of a comment DTO. */
    private fun toggleLike(comment: CommentDTO) {
        if (comment.isPraised) {
            comment.unpraise()
        } else {
            comment.like()
        }
    }

    /** Rebuilds display items on the main thread and passes them to the provided adapter. */
    private fun updateAdapter(adapter: CommentAdapter) {
        viewModelScope.launch(DispatcherProvider.main()) {
            rebuildDisplayItems()
            adapter.setItems(displayItems)
        }
    }
}
