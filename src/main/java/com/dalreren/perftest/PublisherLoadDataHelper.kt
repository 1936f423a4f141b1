/*
 * Builds the starting list of editor items for a thread publisher from a ThreadLoadType, and pairs
 * that list with the loaded draft body. generateThreadItemList first stores the load type and dao
 * in fields, then picks a route by the load type's subclass. Most routes end in
 * commonGenerateItemList, which loads items through ThreadLoadRepository, sets their properties
 * through PublisherItemUpdater and sends load-more data to the callback. Circle routes then
 * overwrite the circle row's info, sometimes with what the callback's queryCircleInfo returns.
 * Methods that read loadDao or the stored load type need generateThreadItemList to have run first.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.ThreadLoadType
import com.oplus.community.publisher.ui.entry.DraftDetailDTO
import java.io.IOException

/**
 * Subclasses change a route by overriding its open generate method; by default every route except
 * Empty and the null prefill reaches commonGenerateItemList.
 */
abstract class PublisherLoadDataHelper {

    /**
     * Set at the start of generateThreadItemList; articleHint and contentHint read it, so both
     * give an empty string before the first load.
     */
    private var threadLoadType: ThreadLoadType? = null

    /** 条目创建完成后的回调类 */
    protected var itemCallback: DraftDetailBody? = null

    /** The body of the loaded draft: the item callback in the loaders' name. */
    protected var draftInfo: DraftDetailBody?
        get() = itemCallback
        set(value) {
            // draftInfo has no storage of its own, so writing it changes the draft body that
            // generateThreadItemList returns as the second element of its pair.
            itemCallback = value
        }

    /** The dao of the load running now. */
    private lateinit var loadDao: ThreadDao

    /**
     * Swaps in the server's current circle info only when that info reports a pending permission,
     * keeping the old circleState and copying the flair across; it returns without change when the
     * row has no circle info or the query gives null.
     */
    private suspend fun modifyCircleStateAndFlairForNotJoined(
        circleItem: CircleItem,
        publishExtendCallback: PublishExtendCallback
    ) {
        val circleInfo = circleItem.circleInfo ?: return
        val curCircleInfo = publishExtendCallback.queryCircleInfo(circleInfo) ?: return
        if (curCircleInfo.isPermissionPending()) {
            curCircleInfo.circleState = circleInfo.circleState
            copyFlair(curCircleInfo, circleInfo)
            circleItem.circleInfo = curCircleInfo
        }
    }

    /**
     * 修改条目的属性
     *
     * @param isReeditThread 是否是重新编辑
     */
    protected fun modifyItemPropertyForList(
        isReeditThread: Boolean = false,
        isPollType: Boolean = false,
        isCanEditAllPollInfo: Boolean = false,
        isJsThreadCall: Boolean = false,
        itemList: List<ArticleBean>,
    ) {
        // The hints come from the stored load type, so calls made before generateThreadItemList
        // pass empty hints.
        PublisherItemUpdater.updateItemProperty(
            isReeditThread,
            isPollType,
            isCanEditAllPollInfo,
            isJsThreadCall,
            contentHint(),
            articleHint(),
            itemList
        )
    }

    /** [modifyItemPropertyForList] on this list; [isModifyFlag] marks a thread edited again. */
    protected fun List<ArticleBean>.modifyItemPropertyForList(isModifyFlag: Boolean = false) =
        modifyItemPropertyForList(isReeditThread = isModifyFlag, itemList = this)

    /** Fills each circle row of [items] with the circle as the server knows it now. */
    protected suspend fun publishItems(items: List<ArticleBean>, callback: PublishExtendCallback) =
        modifyCircleInfoByWeb(items, callback)

    /** The fallback when a server draft is missing: the circle's new thread. */
    protected suspend fun generateItemList(dao: ThreadDao, loadType: ThreadLoadType?, callback: PublishExtendCallback) =
        generateItemListForCircleUpdate(dao, loadType!!, callback).toMutableList()

    /** A new thread, or the draft kept on the device. */
    protected suspend fun generateItemListFromLocal(dao: ThreadDao, loadType: ThreadLoadType?, callback: PublishExtendCallback) =
        commonGenerateItemList(dao, loadType!!, callback).toMutableList()

    /** The thread the params carry (an edited one). */
    open suspend fun generateItemListForThreadParams(loadType: ThreadLoadType?, callback: PublishExtendCallback): MutableList<BaseCommentItem> =
        generateItemListFromParams(loadType!!, callback)

    /** [generateItemListForThreadParams] in the poll loader's form. */
    open suspend fun generateItemListFromParams(threadLoadType: ThreadLoadType, publishExtendCallback: PublishExtendCallback): MutableList<BaseCommentItem> =
        generateItemListFromLocal(loadDao, threadLoadType, publishExtendCallback)

    /** [generateItemListFromLocal] in the poll loader's form. */
    protected suspend fun generateItemListFromDao(dao: ThreadDao, threadLoadType: ThreadLoadType, publishExtendCallback: PublishExtendCallback) =
        generateItemListFromLocal(dao, threadLoadType, publishExtendCallback)

    /** Nothing to start from. */
    open suspend fun emptyItemList(threadLoadType: ThreadLoadType, publishExtendCallback: PublishExtendCallback): MutableList<BaseCommentItem> =
        mutableListOf()

    /** The draft helpers in the poll loader's forms. */
    @JvmName("updateDraftInfo")
    protected fun setDraftInfo(info: DraftDetailBody?) {
        // This is the only shown path, apart from the draftInfo setter, that gives
        // generateThreadItemList a non-null draft body.
        draftInfo = info
    }

    /**
     * The mapped body is not stored here; it becomes part of the load result only once it is
     * passed to setDraftInfo.
     */
    protected fun toDraftInfo(dto: DraftDetailDTO): DraftDetailBody = DraftDtoMapper.toInfo(dto)

    protected fun parseDraftContent(dto: DraftDetailDTO) = DraftDtoMapper.toItems(dto)

    /**
     * Same as publishItems, so it replaces the circle row's info with the query result even when
     * that result is null.
     */
    protected suspend fun prepareItemList(items: List<ArticleBean>, callback: PublishExtendCallback) = publishItems(items, callback)

    /** [modifyItemPropertyForList] in the poll loader's form: a poll whose texts may all change when [isEditInputText]. */
    protected fun modifyItemPropertyForList(
        isEditInputText: Boolean = false,
        isEditInputTextClick: Boolean = false,
        isAnonymousButtonEnable: Boolean = false,
        first: List<ArticleBean>,
    ) = modifyItemPropertyForList(isPollType = true, isCanEditAllPollInfo = isEditInputText, itemList = first)

    /** A draft from the server's draft box. */
    open suspend fun generateItemListForDraftList(loadType: ThreadLoadType?, callback: PublishExtendCallback): MutableList<BaseCommentItem>? =
        generateItemList(loadDao, loadType, callback)

    /** The thread a web page asked to edit. */
    open suspend fun generateItemListForJsThreadEdit(loadType: ThreadLoadType?, callback: PublishExtendCallback): MutableList<BaseCommentItem>? =
        generateItemListFromLocal(loadDao, loadType, callback)

    /** Media shared into the app. */
    open suspend fun generateItemListForShare(dao: ThreadDao, loadType: ThreadLoadType?, callback: PublishExtendCallback): MutableList<BaseCommentItem> =
        generateItemListFromLocal(dao, loadType, callback)

    /** An operator's template. */
    open suspend fun generateItemListForPrefill(loadType: ThreadLoadType?, callback: PublishExtendCallback): MutableList<BaseCommentItem>? = null

    /** Wallpapers made in the wallpaper event. */
    open suspend fun generateItemListForWallpaper(dao: ThreadDao, loadType: ThreadLoadType?, callback: PublishExtendCallback): MutableList<BaseCommentItem> =
        generateItemListFromLocal(dao, loadType, callback)

    /**
     * 生成条目列表
     */
    open suspend fun commonGenerateItemList(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
        isJsThreadCall: Boolean = false,
    ): List<ArticleBean> {

        // Params are read once and used three times: for the local draft lookup, for the request's
        // hint and type, and for the topics that take precedence over the loaded ones.
        val transferParams = threadLoadType.params

        //1、获取信息
        val result = if (threadLoadType is ThreadLoadType.LocalDraft) {
            // A local draft is loaded straight from the params; every other type goes through a
            // QueryDraftParams built for the current user.
            ThreadLoadRepository.loadDraft(dao, transferParams)
        } else {
            // A null articleHint is sent as an empty string.
            val localDraftRequest = buildRequest(
                threadLoadType.isLoadLocalDraft, transferParams.articleHint ?: "", transferParams
            )
            ThreadLoadRepository.loadThread(dao, localDraftRequest)
        }
        //2、转换信息
        val itemList = result.itemList
        //4、处理其他的属性
        val isPollType = transferParams.isPollType
        // Re-edit is always false on this path, and a poll thread may edit all of its poll info.
        modifyItemPropertyForList(
            isReeditThread = false,
            isPollType = isPollType,
            isCanEditAllPollInfo = isPollType,
            isJsThreadCall = isJsThreadCall,
            itemList = itemList
        )
        //5、处理加载更多
        val transParms = ThreadLoadResult.create(
            topicList = transferParams.topicList ?: result.topicList,
            hasMore = result.hasMore
        )
        // Topics in the params win over the loaded ones: with params.topicList null and a loaded
        // list [a], the callback gets [a] and the loaded hasMore.
        publishExtendCallback.updateLoadMoreInfo(transParms)
        // The caller gets a mutable copy, so routes such as the circle ones can edit rows in it.
        return CollectionUtils.toMutableList(itemList)
    }

    /**
     * 生成条目列表
     */
    open suspend fun generateItemListForCircle(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> {
        val itemList = commonGenerateItemList(dao, threadLoadType, publishExtendCallback)
        val circleInfo = threadLoadType.params.circleInfo
        // The circle row takes params.circleInfo as it is, so a null in the params clears the
        // row's circle.
        updateCircleInfo(circleInfo, itemList)
        return itemList
    }

    /**
     * 生成条目列表
     */
    open suspend fun generateItemListForCircleUpdate(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> {
        //1、获取信息
        val param = threadLoadType.params
        // The query result, when not null, is marked with setStateEight and written back into the
        // params before loading, so commonGenerateItemList and updateCircleInfo both see it; when
        // null, the params keep their original circle.
        val circleInfo = param.circleInfo
        publishExtendCallback.queryCircleInfo(circleInfo)?.apply {
            this.setStateEight()
            param.circleInfo = this
        }
        //2、转换信息
        val itemList = commonGenerateItemList(
            dao = dao,
            threadLoadType = threadLoadType,
            publishExtendCallback = publishExtendCallback,
            isJsThreadCall = true,
        )

        //3、赋值圈子ID
        updateCircleInfo(param.circleInfo, itemList)
        return itemList
    }

    /**
     * This is the fallback for Default, for unlisted types and for Recommend or Web loads that
     * throw; it then clears the circle flair through modifyCircleStateAndFlairForNotJoined.
     */
    private suspend fun generateItemListForDefault(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> {
        val itemList = commonGenerateItemList(dao, threadLoadType, publishExtendCallback)
        //特殊处理圈子，删除flair
        (findCircleItem(itemList)?.data as? CircleItem)?.let {
            modifyCircleStateAndFlairForNotJoined(it, publishExtendCallback)
        }
        return itemList
    }

    open suspend fun generateItemListForTopic(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> {
        return commonGenerateItemList(dao, threadLoadType, publishExtendCallback)
    }

    open suspend fun generateItemListForUser(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> {
        return commonGenerateItemList(dao, threadLoadType, publishExtendCallback)
    }

    open suspend fun generateItemListForRecommend(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> {
        // The base prefill returns null, so the common load runs unless a subclass supplies a
        // template.
        return generateItemListForPrefill(threadLoadType, publishExtendCallback) ?: commonGenerateItemList(dao, threadLoadType, publishExtendCallback)
    }

    /**
     * 生成条目
     */
    @Throws(IOException::class)
    open suspend fun generateItemListForWeb(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> = generateItemListForJsThreadEdit(threadLoadType, publishExtendCallback).orEmpty()

    /**
     * 从草稿箱的ID加载草稿箱数据
     */
    open suspend fun generateItemListForDraft(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> = generateItemListForDraftList(threadLoadType, publishExtendCallback).orEmpty()

    /**
     * This reads loadDao, which is set only in generateThreadItemList; calling this route first
     * throws because the lateinit field is uninitialised.
     */
    open suspend fun generateItemListForPost(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> = generateItemListForShare(loadDao, threadLoadType, publishExtendCallback)

    /**
     * Path: generateItemListForThreadParams, then generateItemListFromParams, then a local load on
     * loadDao, ending in commonGenerateItemList.
     */
    open suspend fun generateItemListForSearch(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): List<ArticleBean> = generateItemListForThreadParams(threadLoadType, publishExtendCallback)


    /**
     * 构建本地草稿请求参数
     */
    private fun buildRequest(
        isLoadLocalDraft: Boolean,
        articleHint: String,
        transferParams: ThreadLoadParams?,
    ): QueryDraftParams {
        // Without a current user the request carries userId -1, and without params the articleType
        // is 0.
        val userInfo = AppComponent.instance.service.currentUser
        return QueryDraftParams(
            userId = userInfo?.id ?: -1,
            articleType = transferParams?.articleType ?: 0,
            contentHints = articleHint,
            isLoadLocalDraft = isLoadLocalDraft
        )
    }

    /**
     * The empty string is also used when params exist but have no hint.
     */
    private fun articleHint() = this.threadLoadType?.params?.articleHint ?: ""

    /**
     * Same fallback as articleHint, for the content hint.
     */
    private fun contentHint() = this.threadLoadType?.params?.contentHint ?: ""

    /**
     * Only the row found by findCircleItem changes, and only when its data is a CircleItem; a null
     * circleInfo is assigned as it is.
     */
    private fun updateCircleInfo(circleInfo: CircleInfoDTO?, itemList: List<ArticleBean>) {
        //找到圈子的唯一标识并且赋值
        val circleItem = findCircleItem(itemList)?.data
        if (circleItem is CircleItem) {
            circleItem.circleInfo = circleInfo
        }
    }

    suspend fun generateThreadItemList(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): Pair<List<ArticleBean>, DraftDetailBody?> {
        // Both fields must be set before dispatch, because the hint helpers and the routes that
        // use loadDao read them.
        this.threadLoadType = threadLoadType
        loadDao = dao
        val result = when (threadLoadType) {
            is ThreadLoadType.LocalDraft -> {
                commonGenerateItemList(dao, threadLoadType, publishExtendCallback, false)
            }

            is ThreadLoadType.Circle -> {
                generateItemListForCircle(dao, threadLoadType, publishExtendCallback)
            }

            is ThreadLoadType.Search -> {
                generateItemListForSearch(threadLoadType, publishExtendCallback)
            }

            is ThreadLoadType.Post -> {
                generateItemListForPost(threadLoadType, publishExtendCallback)
            }

            is ThreadLoadType.Recommend -> {
                //加载失败时按默认方式加载
                try {
                    // A Recommend load that asks for a local draft uses the Post route instead of
                    // the prefill.
                    if (threadLoadType.isLoadLocalDraft) {
                        generateItemListForPost(threadLoadType, publishExtendCallback)
                    } else {
                        generateItemListForRecommend(dao, threadLoadType, publishExtendCallback)
                    }
                } catch (_: Exception) {
                    generateItemListForDefault(dao, threadLoadType, publishExtendCallback)
                }
            }

            is ThreadLoadType.Web -> {
                //加载失败时按默认方式加载
                try {
                    // Web follows the same rule as Recommend: a local draft request uses the Post
                    // route, and any exception from either route switches to the default load.
                    if (threadLoadType.isLoadLocalDraft) {
                        generateItemListForPost(threadLoadType, publishExtendCallback)
                    } else {
                        generateItemListForWeb(threadLoadType, publishExtendCallback)
                    }
                } catch (_: Exception) {
                    generateItemListForDefault(dao, threadLoadType, publishExtendCallback)
                }
            }

            is ThreadLoadType.Topic -> {
                generateItemListForTopic(dao, threadLoadType, publishExtendCallback)
            }

            is ThreadLoadType.User -> {
                generateItemListForUser(dao, threadLoadType, publishExtendCallback)
            }

            is ThreadLoadType.CircleDraft -> {
                // Both branches reach generateItemListForCircleUpdate by default: a draft id other
                // than -1 goes through generateItemListForDraft, generateItemListForDraftList and
                // generateItemList, while -1 calls it directly.
                if (threadLoadType.params.draftBoxId != -1L) {
                    generateItemListForDraft(threadLoadType, publishExtendCallback)
                } else {
                    generateItemListForCircleUpdate(dao, threadLoadType, publishExtendCallback)
                }
            }

            is ThreadLoadType.Wallpaper -> generateItemListForWallpaper(dao, threadLoadType, publishExtendCallback)

            is ThreadLoadType.Edit -> generateItemListForThreadParams(threadLoadType, publishExtendCallback)

            is ThreadLoadType.Empty -> emptyItemList(threadLoadType, publishExtendCallback)

            is ThreadLoadType.Default -> {
                generateItemListForDefault(dao, threadLoadType, publishExtendCallback)
            }

            else -> generateItemListForDefault(dao, threadLoadType, publishExtendCallback)
        }
        // The second element is whatever itemCallback holds at this point, so it stays null unless
        // a route assigned it through draftInfo or setDraftInfo.
        return MenuResultFactory.create(result, itemCallback)
    }

    /**
     * [generateThreadItemList] as the view models call it, the items in a list they may add to.
     */
    suspend fun load(
        dao: ThreadDao,
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): Pair<MutableList<ArticleBean>, DraftDetailBody?> =
        generateThreadItemList(dao, threadLoadType, publishExtendCallback).let { it.first.toMutableList() to it.second }

    /**
     * Unlike modifyCircleStateAndFlairForNotJoined, this always replaces the row's circle info
     * with the query result, even a null one, and applies no permission check.
     */
    protected suspend fun modifyCircleInfoByWeb(
        itemList: List<ArticleBean>,
        publishExtendCallback: PublishExtendCallback,
    ) {
        val circleItem = findCircleItem(itemList)?.data
        if (circleItem is CircleItem) {
            val circleInfoDto = circleItem.circleInfo
            val curCircleInfo = publishExtendCallback.queryCircleInfo(circleInfoDto)
            circleItem.circleInfo = curCircleInfo
        }
    }
}
