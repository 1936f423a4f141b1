/*
 * Holds the state behind a comment detail screen: the root comment's detail rows in itemList and
 * its paged replies in replyList. Both are loaded from CommentRepository on IO coroutines and
 * committed on the main thread. initData picks one of three load paths: from a comment object,
 * from a root id plus a selected reply id, or from a root id plus an article id; each successful
 * path deduplicates replies into replyItems and posts to result. prePage and nextPage let
 * getReplyList extend the reply list upward or downward, while hasMore is set from initial and
 * downward loads. Likes go through CommentLikeManager via likeEventFlow, and the edit, hide and
 * delete helpers rewrite itemList or replyList and then notify the given adapter or callback.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.Permission
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.model.entity.CommentTranslation
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * repository supplies the comment and its reply pages; commonRepository is only handed to
 * CommentLikeManager.observe in init.
 */
class CommentDetailViewModel(
    private val repository: CommentRepository,
    private val commonRepository: CommonRepository
) : ViewModel() {
    /**
     * Passed to CommentDetailFactory.create when a non-stick comment's detail rows are built.
     */
    var detailSource: DetailSource? = null

    /**
     * The setter uses postValue, so it can run from the IO coroutines; the article and
     * currentComment setters also assign this property and so emit refresh events as well.
     */
    var circleId: Long? = null
        set(value) {
            field = value
            // 通知界面刷新
            mutableRefreshEvent.postValue(OneShotEvent(Unit))
        }

    /**
     * Copies the article id into circleId, which in turn posts a refresh event.
     */
    var article: CircleArticle? = null
        set(value) {
            field = value
            circleId = value?.id
        }

    var rootCommentId: Long? = null
        set(value) {
            field = value
            // 通知界面刷新
            mutableRefreshEvent.postValue(OneShotEvent(Unit))
        }

    /**
     * Fills circleId from the comment's articleId only when it is still unset, and always
     * overwrites rootCommentId, so assigning null clears it. A comment without state gets a
     * CommentTranslation built from canReply.
     */
    var currentComment: CommentDTO? = null
        set(value) {
            field = value
            if (circleId == null) {
                circleId = value?.articleId
            }
            rootCommentId = value?.id
            if (value != null && value.commentState == null) {
                value.commentState = CommentTranslation.create(canReply)
            }
        }

    var isReplyMode: Boolean = false
    /**
     * Together with rootCommentId, this makes initData load the root comment with the page that
     * holds this reply.
     */
    var selectedReplyId: Long? = null

    // 当前调用接口的pageIndex，下页调用替换该参数并更新
    private var nextPage = 0

    // 上一次拉取的pageIndex，向上翻页则使用该参数作为请求值进行接口拉取
    private var prePage = 0
    /**
     * Set by the initial loads and by downward pages; upward pages never change it.
     */
    private var hasMore = false
    var permission: Permission? = null

    /**
     * Computed once at construction; the same value is then used for every item conversion and
     * translation state.
     */
    val canReply: Boolean = isReplyAllowed()

    /**
     * Starts as true and is overwritten with the comment's hasPreview after a full load.
     */
    var hasLoaded = true

    // 文章或评论 id 变化时通知界面刷新
    private val mutableRefreshEvent = MutableLiveData<OneShotEvent<Unit>>()
    val refreshEvent: LiveData<OneShotEvent<Unit>> = mutableRefreshEvent

    // 点赞后更新的评论
    private val mutableCommentUpdate = MutableLiveData<CommentDTO>()
    val commentUpdate: LiveData<CommentDTO> = mutableCommentUpdate

    // 当前界面的点赞事件
    private val likeEventFlow = MutableStateFlow<CommentLikeDto?>(null)

    /**
     * This block comes after likeEventFlow's declaration because Kotlin runs initializers in
     * source order, so the flow is already created when observe receives it; emits from
     * likeCommentAction are handled by this observer.
     */
    init {
        CommentLikeManager.observe(viewModelScope, likeEventFlow, commonRepository)
    }

    // 评论详情 adapter 适用数据
    private var itemList: MutableList<BaseCommentItem> = ArrayList()
    /**
     * displayItems refers to the same list object as itemList, so the in-place clear and addAll
     * calls elsewhere show through it; itemList is never reassigned.
     */
    var displayItems: List<BaseCommentItem> = itemList
        private set

    // 回复列表 adapter 适用数据（已去重）
    var replyItems: MutableList<CommentItem> = ArrayList()
        private set

    // 回复列表直接数据
    private var replyList: MutableList<CommentItem> = ArrayList()
    /**
     * Pairs the requested direction ("next" or another value) with its result, so the observer can
     * tell a downward page from an upward one.
     */
    private val mutableReplyPage = MutableLiveData<Pair<String, Result<CommentPage<CommentDTO>>>>()
    val replyPage: LiveData<Pair<String, Result<CommentPage<CommentDTO>>>> = mutableReplyPage

    /**
     * Carries the outcome of initData and refreshReplyList; Result.Idle means the device was
     * offline.
     */
    private val mutableResult = MutableLiveData<Result<*>>()
    val result: LiveData<Result<*>> = mutableResult

    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
    }

    /**
     * Runs on the main thread, so replyList is mutated on the same thread as dedupeReplyItems and
     * the adapter calls.
     */
    private suspend fun addPreReplyPage(resultPage: Result.Success<CommentPage<CommentDTO>>) {
        withContext(Dispatchers.Main) {
            // 上一页的数据插入到列表前面
            prePage = resultPage.data.page
            replyList.addAll(
                0,
                resultPage.data.items.toItems(canReply)
            )
        }
    }

    /**
     * Appends the page and records its number as nextPage, so the next downward request asks for
     * the page after it.
     */
    private suspend fun addNextReplyPage(resultPage: Result.Success<CommentPage<CommentDTO>>) {
        withContext(Dispatchers.Main) {
            nextPage = resultPage.data.page
            replyList.addAll(resultPage.data.items.toItems(canReply))
        }
    }

    private suspend fun getComment(commentId: Long, articleId: Long): Result<CommentDTO> {
        return repository.getComment(commentId, articleId)
    }

    /**
     * The last argument is true only for page 1.
     */
    private suspend fun getReplyList(commentId: Long, page: Int): Result<CommentPage<CommentDTO>> {
        return repository.getReplyList(commentId, page, DEFAULT_PAGE_SIZE, page == 1)
    }

    /**
     * 以当前评论初始化评论详情与回复列表
     */
    private suspend fun getRepliesOnInitData(comment: CommentDTO) {
        // On a fresh view model nextPage is 0, so this requests page 1.
        val pageIndex = computePageIndex("next")
        val result = getReplyList(comment.id, pageIndex)
        if (result is Result.Success) {
            // Detail rows are built only on success and only when itemList is empty, so an
            // existing header is not replaced.
            generateCommentDetailsIfEmpty(comment)
            addRepliesOnInitData(pageIndex, result)
        }
        // The result is posted whether or not the request succeeded.
        sendCommentAndReplyItemListResult(result)
    }

    private suspend fun sendCommentAndReplyItemListResult(result: Result<*>) {
        withContext(Dispatchers.Main) {
            if (result is Result.Success) {
                dedupeReplyItems()
            }
            mutableResult.value = result
        }
    }

    private suspend fun sendReplyItemListResult(result: Pair<String, Result<CommentPage<CommentDTO>>>) {
        withContext(Dispatchers.Main) {
            if (result.second is Result.Success) {
                dedupeReplyItems()
            }
            mutableReplyPage.value = result
        }
    }

    /**
     * Example: page 1 with 20 items and hasNext true gives prePage 1, nextPage 1 and hasMore true,
     * so the next downward call asks for page 2. An empty page leaves nextPage unchanged and sets
     * hasMore true.
     */
    private suspend fun addRepliesOnInitData(page: Int, resultPage: Result.Success<CommentPage<CommentDTO>>) {
        withContext(Dispatchers.Main) {
            val items = resultPage.data.items
            if (items.isNotEmpty()) {
                replyList.addAll(items.toItems(canReply))
                prePage = 1
                nextPage = page
                hasMore = resultPage.data.hasNext
            } else {
                // Only moves prePage off its initial 0, and keeps any value set earlier.
                if (prePage == 0) {
                    prePage = 1
                }
                hasMore = true
            }
        }
    }

    /**
     * 为确保数据合法性，这里进行一次去重操作，防止上划下划时的评价数据有所重合
     */
    private fun dedupeReplyItems() {
        // A new list object is built each time, so callers must take replyItems again after this
        // runs. distinctBy keeps the first occurrence per comment id; for example, ids [5, 6, 6,
        // 7] become [5, 6, 7], and all items with a null comment collapse into one.
        replyItems = ArrayList()
        replyItems.addAll(replyList.distinctBy { it.comment?.id })
    }

    /**
     * 生成评价详情的列表数据
     *
     * @param comment
     */
    private suspend fun generateCommentDetails(comment: CommentDTO) {
        // Built on IO, then swapped into itemList on the main thread.
        val items = ArrayList<BaseCommentItem>()
        // A stick comment yields a single CommentDetailItem; any other comment yields the
        // factory's list, which may be empty.
        withContext(Dispatchers.IO) {
            if (comment.isStick) {
                CommentDetailItem.create(CommentDetailData.create(comment)).also {
                    items.add(it)
                }
            } else {
                CommentDetailFactory.create(comment, detailSource).also {
                    if (it.isNotEmpty()) {
                        items.addAll(it)
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            itemList.clear()
            itemList.addAll(items)
        }
    }

    /**
     * Callers that need a rebuild clear itemList first, as updateComment does, or call
     * refreshCommentDetails.
     */
    private suspend fun generateCommentDetailsIfEmpty(comment: CommentDTO) {
        if (itemList.isNotEmpty()) {
            return
        }
        generateCommentDetails(comment)
    }

    suspend fun refreshCommentDetails(comment: CommentDTO) {
        generateCommentDetails(comment)
    }

    /**
     * 点赞或取消点赞
     *
     * @param comment 点赞对象
     */
    private fun likeComment(comment: CommentDTO) {
        // Works as a toggle: when isTypeOneEnabled is set, unpraise is called, otherwise like.
        if (comment.isTypeOneEnabled) {
            comment.unpraise()
        } else {
            comment.like()
        }
    }

    /**
     * 拉取对应的回复列表页数据
     *
     * @param behaviour 模式
     */
    fun getReplyList(behaviour: String) {
        // When offline, Idle is posted with the direction and no request is made.
        if (!NetworkUtil.isConnected()) {
            mutableReplyPage.postValue(behaviour to Result.Idle)
            return
        }
        // Without a root id nothing is requested and nothing is posted.
        val rootId = rootCommentId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // Example: with prePage 3 and nextPage 3, "next" requests page 4 and any other value
            // requests page 2.
            val result = getReplyList(rootId, computePageIndex(behaviour))
            if (result is Result.Success) {
                if (behaviour == "next") {
                    addNextReplyPage(result)
                } else {
                    addPreReplyPage(result)
                    // Only once upward paging has reached page 1 are the detail rows built, and
                    // only if they are still missing.
                    if (prePage == 1) {
                        currentComment?.let {
                            generateCommentDetailsIfEmpty(it)
                        }
                    }
                }
                // Only downward pages decide whether more pages follow.
                if (behaviour == "next") {
                    hasMore = result.data.hasNext
                }
            }
            sendReplyItemListResult(behaviour to result)
        }
    }

    fun refreshReplyList() {
        // replyList is cleared only after page 1 succeeds, so a failed refresh keeps the old
        // replies; on a non-empty page, addRepliesOnInitData resets prePage and nextPage to 1.
        val rootId = rootCommentId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val result = getReplyList(rootId, 1)
            if (result is Result.Success) {
                replyList.clear()
                addRepliesOnInitData(1, result)
            }
            sendCommentAndReplyItemListResult(result)
        }
    }

    /**
     * 判定当前的行为页面，进而判断对应的下个页面应该拉取啥数据
     *
     * @param behaviour
     * @return
     */
    private fun computePageIndex(behaviour: String = "next") =
        if (behaviour == "next") nextPage + 1 else prePage - 1

    /**
     * True exactly when prePage is 1, which the initial and refresh loads set, as does upward
     * paging once it reaches page 1.
     */
    fun isPrePageAvailable(): Boolean {
        return prePage == 1
    }

    fun getHasMore(): Boolean {
        return hasMore
    }

    /**
     * 点赞行为
     *
     * @param comment 对应的评论数据
     */
    fun likeCommentAction(comment: CommentDTO) {
        // Stops here when the login check intercepts the action.
        if (LoginNavigator.checkLoginIntercept()) {
            return
        }
        // The callback reports whether a custom action applies and routes the finished dto to
        // onLikeResult.
        val likeDto = createCommentLikeDto(comment, LikeSource.Comment, circleId, article) { customAction: Boolean, dto: CommentLikeDto ->
            onLikeResult(customAction, dto)
        }
        CommentLikeManager.emit(likeDto, likeEventFlow, viewModelScope)
    }

    private fun onLikeResult(customAction: Boolean, likeDto: CommentLikeDto) {
        // Nothing happens when likeResult or its comment is null. In the custom case the comment
        // is broadcast on LiveDataBus; otherwise its like state is toggled locally and posted to
        // commentUpdate.
        likeDto.likeResult?.second?.let { comment ->
            if (customAction) {
                LiveDataBus.get("event_comment_like_changed").post(comment)
            } else {
                // 点赞
                likeComment(comment)
                // 更新评论状态
                mutableCommentUpdate.postValue(comment)
            }
        }
    }

    /**
     * 移除对应的回复并返回其位置
     *
     * @param reply
     * @return
     */
    fun indexOfReply(reply: CommentDTO): Int {
        // Matches by comment equality; the returned index is the item's position in replyList,
        // read before it is removed.
        val replyItem = replyList.firstOrNull {
            it.comment == reply
        }
        replyItem?.let {
            val index = replyList.indexOf(it)
            if (index != -1) {
                replyList.remove(it)
                dedupeReplyItems()

                // 更新评论的回复数据
                currentComment?.onReplyRemoved()
            }
            return index
        }
        return 0
    }

    fun addReply(reply: CommentDTO, adapter: ReplyListAdapter) {
        viewModelScope.launch(Dispatchers.Main) {
            // The item is appended at the end even when it is a stick reply; the deduplicated list
            // is then pushed to the adapter.
            val item = if (reply.isStick) StickReplyItem(reply) else ReplyItem(reply)
            replyList.add(item)
            dedupeReplyItems()
            adapter.updateData(replyItems)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteComment(adapter: CommentListAdapter, activity: Activity) {
        viewModelScope.launch(Dispatchers.Main) {
            itemList.clear()
            // While replies remain, the detail rows are replaced by a style-2 hint and a divider
            // so the replies stay visible; with no replies the activity is finished.
            if (replyList.isNotEmpty()) {
                val hint = HintData.create(style = 2)
                itemList.add(HintItem.create(hint))
                val divider = DividerData.create()
                itemList.add(DividerItem.create(divider))
                adapter.notifyDataSetChanged()
            } else {
                activity.finish()
            }
        }
    }

    /**
     * 刷新当前评价内容
     *
     */
    fun updateComment(result: CommentEditResult, updateUI: (List<BaseCommentItem>) -> Unit) {
        // itemList is cleared so that generateCommentDetailsIfEmpty rebuilds it from the edited
        // content. updateUI runs only after the rebuild has returned to the main thread.
        val comment = currentComment ?: return
        viewModelScope.launch(Dispatchers.Main) {
            currentComment?.content = result.content
            currentComment?.attachmentList = result.attachmentList
            itemList.clear()
            generateCommentDetailsIfEmpty(comment)
            updateUI(displayItems)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun hideComment(callback: ((Boolean) -> Unit)?) {
        viewModelScope.launch(Dispatchers.Main) {
            // Only header rows are kept, and each footer row is kept between a hint and a divider;
            // all other detail rows are dropped. The callback gets false when replies remain, and
            // true when none do, in which case itemList is left unchanged.
            if (replyList.isNotEmpty()) {
                val list = ArrayList<BaseCommentItem>()
                for (item in itemList) {
                    if (item is CommentHeaderItem) {
                        list.add(item)
                        continue
                    }
                    if (item is CommentFooterItem) {
                        val hint = HintData.create(style = 2)
                        hint.text = SpannableString.valueOf(
                            AppProvider.get().getStringRes(R.string.nova_community_hide_comment_hints)
                        )
                        list.add(HintItem.create(hint))
                        list.add(item)
                        val divider = DividerData.create()
                        list.add(DividerItem.create(divider))
                    }
                }
                itemList.clear()
                itemList.addAll(list)
                withContext(Dispatchers.Main) {
                    callback?.invoke(false)
                }
            } else {
                withContext(Dispatchers.Main) {
                    callback?.invoke(true)
                }
            }
        }
    }

    fun hideReply(currentComment: CommentDTO, callback: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.Main) {
            // The search runs over the deduplicated replyItems, but the removal hits the first
            // equal item in replyList. Deduplication runs even when nothing matched.
            val replyItem = replyItems.firstOrNull {
                it.comment == currentComment
            }
            if (replyItem != null) {
                replyList.remove(replyItem)
            }
            dedupeReplyItems()
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    /**
     * 刷新对应的 headerItem
     */
    fun refreshItemsForUpdate(
        adapter: CommentListAdapter?,
        isModifyStick: Boolean,
        isModifyVerify: Boolean,
        isModifyFeatured: Boolean
    ) {
        // The return statements leave the whole function because forEachIndexed is inline. At most
        // the first header, for stick or verify changes, or the first footer, for featured
        // changes, is refreshed. Example: rows [header, body, footer] with only isModifyFeatured
        // set notify index 2.
        itemList.forEachIndexed { index, item ->
            if (isModifyStick || isModifyVerify) {
                if (item is CommentHeaderItem) {
                    val headerData = item.item as? CommentHeaderData
                    if (headerData != null && adapter != null) {
                        adapter.notifyItemChanged(index)
                        return
                    }
                    return
                }
            } else if (isModifyFeatured && item is CommentFooterItem) {
                val footerData = item.item as? CommentFooterData
                if (footerData != null && adapter != null) {
                    adapter.notifyItemChanged(index)
                    return
                }
                return
            }
        }
    }

    /**
     * 初始化，主要为初始化加载动作及数据嵌套行为
     *
     */
    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            // When offline, Idle is posted and no request is made.
            if (!NetworkUtil.isConnected()) {
                mutableResult.postValue(Result.Idle)
                return@launch
            }
            val comment = currentComment
            val rootId = rootCommentId
            val articleId = article?.id ?: circleId
            val replyId = selectedReplyId
            // An existing comment object wins, then a root id with a selected reply; only then is
            // a root id with an article id used.
            if (comment != null) {
                getRepliesOnInitData(comment)
            } else if (rootId != null && replyId != null) {
                getCommentWithReplies(replyId, rootId)
            } else if (rootId == null || articleId == null) {
                // Reached when the root id or the article id is missing.
                mutableResult.postValue(Result.Failure(Exception("")))
            } else {
                getCommentAndReplies(rootId, articleId)
            }
        }
    }

    private suspend fun getCommentAndReplies(commentId: Long, articleId: Long) {
        // Both requests run concurrently inside coroutineScope, so both finish before either
        // result is used. If either fails, the comment's result is posted when it is a Failure,
        // otherwise the reply result is posted; for example, a successful comment with failed
        // replies posts the reply result.
        coroutineScope {
            val pageIndex = computePageIndex()
            val getCommentTask = async {
                getComment(commentId, articleId)
            }
            val getReplyListTask = async {
                getReplyList(commentId, pageIndex)
            }
            val commentResult = getCommentTask.await()
            val replyListResult = getReplyListTask.await()
            withContext(Dispatchers.Main) {
                if (commentResult !is Result.Success || replyListResult !is Result.Success) {
                    mutableResult.postValue(if (commentResult !is Result.Failure) replyListResult else commentResult)
                    return@withContext
                }
                val resp = commentResult.data
                permission = resp.permission
                replyList.clear()
                // The setter also fills circleId when unset, sets rootCommentId, which posts a
                // refresh event, and attaches translation state.
                currentComment = commentResult.data
                generateCommentDetailsIfEmpty(commentResult.data)
                addRepliesOnInitData(pageIndex, replyListResult)
                hasLoaded = commentResult.data.hasPreview
                sendCommentAndReplyItemListResult(commentResult)
            }
        }
    }

    private suspend fun getCommentWithReplies(replyId: Long, commentId: Long): Result<CommentDTO> {
        // Loads the root comment together with the page of replies that holds replyId.
        val result = repository.getCommentWithReplies(commentId, replyId, DEFAULT_PAGE_SIZE)
        if (result is Result.Success) {
            withContext(Dispatchers.Main) {
                replyList.clear()
                currentComment = result.data
                val page = result.data.replyList
                if (page != null && page.items.isNotEmpty()) {
                    // nextPage is read before calculatePage runs, and prePage copies it, so both
                    // directions start from that page. Example: page 3 gives prePage and nextPage
                    // 3, so upward asks for page 2 and downward for page 4.
                    nextPage = page.page
                    page.calculatePage(pageSize = DEFAULT_PAGE_SIZE)
                    prePage = nextPage
                    hasMore = page.hasNext
                    if (prePage == 1) {
                        generateCommentDetailsIfEmpty(result.data)
                    }
                    replyList.addAll(page.items.toItems(canReply))
                }
                hasLoaded = result.data.hasPreview
                permission = result.data.permission
                // Overwrites circleId with the comment's article id, which posts another refresh
                // event.
                circleId = result.data.articleId
            }
        }
        sendCommentAndReplyItemListResult(result)
        return result
    }

    fun shareComment(context: Context?) {
        // Nothing happens without a current comment or with a null context; otherwise the
        // comment's article is opened with 0 as the third argument.
        currentComment?.let {
            if (context != null) {
                LoginNavigator.navigateToArticle(context, it.articleId, 0)
            }
        }
    }
}
