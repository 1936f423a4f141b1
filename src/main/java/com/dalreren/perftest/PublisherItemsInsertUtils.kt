/*
 * Inserts media, separators, empty text blocks, links and user mentions into a post editor whose
 * body is a mutable list of BaseCommentItem wrappers, and can also replace that list outright.
 * Media flows from handleMediaList, which builds the toast callbacks, into addMultiMediaToList:
 * isOverCanInsertMediaLimit trims the selection to per-type caps, addItemToNewList drops
 * duplicates and builds items, and insertItemsAtFocus splits the focused TextItem and splices the
 * new items between its halves. PublisherFocusInfoHelper supplies the insert position and is moved
 * to the text after the block. Links and mentions instead edit the RichEditText in place.
 */
package com.dalreren.perftest

import android.net.Uri
import android.text.SpannableStringBuilder
import android.widget.Toast
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.ui.action.RichEditText
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.model.entity.toAttachmentUiModel
import com.oplus.community.resources.R
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.richtext.core.spans.NormalURLSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 多媒体插入处理管理器类
 *
 * 用于在发帖编辑器中处理图片、视频等多媒体内容的插入逻辑：
 * - 判断是否重复插入相同的图片/视频/视频链接
 * - 自动拆分文本并插入多媒体内容
 * - 实现视频最多5个、图片最多9个的限制
 */
object PublisherItemsInsertUtils {

    /**
     * 处理多媒体列表插入
     *
     * 遍历多媒体列表，将有效的图片、视频和视频链接转换为编辑器item并插入到文章数据列表中
     *
     * @param isYoutubeLink 是否为YouTube视频链接
     * @param mediaInfoList 待处理的多媒体信息列表
     * @return 新增的图片item列表与本地视频item列表。若无有效内容或为YouTube链接则返回null
     */
    suspend fun handleMediaList(
        threadType: Int,
        contentHints: String?,
        isYoutubeLink: Boolean,
        mediaInfoList: List<ResultMedia>?,
        originItemList: MutableList<BaseCommentItem>,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
        hasAvailableVideo: ((ResultMedia) -> Boolean)? = null,
    ): Pair<ArrayList<BaseCommentItem>, ArrayList<BaseCommentItem>>? {
        // 每种数量超限提示在一次处理中只显示一次
        var isImageLimitTipsShown = false
        var isVideoLimitTipsShown = false
        var isVideoLinkLimitTipsShown = false
        // The lambdas below capture the three flags, so within one call each over-limit toast
        // shows at most once, even though isOverCanInsertMediaLimit calls it for every rejected
        // entry. The duplicate toasts further down have no flag and show once per duplicate found.
        // Every lambda switches to Dispatchers.Main before it reads resources or shows a toast.
        return addMultiMediaToList(
            threadType = threadType,
            isYoutubeLink = isYoutubeLink,
            mediaInfoList = mediaInfoList,
            originItemList = originItemList,
            publisherFocusInfoHelper = publisherFocusInfoHelper,
            contentHints = contentHints,
            hasAvailableVideo = hasAvailableVideo,
            toastOverImageCountTips = { count ->
                withContext(Dispatchers.Main) {
                    // The flag is read and set on the main dispatcher. The count goes in twice:
                    // once to pick the plural form and once as the format argument, so 9 yields
                    // the plural text built for nine.
                    if (!isImageLimitTipsShown) {
                        isImageLimitTipsShown = true
                        val text = AppComponent.instance.context.resources.getQuantityString(
                            R.plurals.nova_community_publisher_select_image_limit_hints,
                            count,
                            count,
                        )
                        ActivityUtils.showToast(AppComponent.instance.context, text, Toast.LENGTH_SHORT)
                    }
                }
            },
            toastOverVideoCountTips = { count ->
                withContext(Dispatchers.Main) {
                    if (!isVideoLimitTipsShown) {
                        isVideoLimitTipsShown = true
                        val text = AppComponent.instance.context.resources.getQuantityString(
                            R.plurals.nova_community_publisher_select_video_hints,
                            count,
                            count,
                        )
                        ActivityUtils.showToast(AppComponent.instance.context, text, Toast.LENGTH_SHORT)
                    }
                }
            },
            toastOverVideoLinkCountTips = { count ->
                withContext(Dispatchers.Main) {
                    if (!isVideoLinkLimitTipsShown) {
                        isVideoLinkLimitTipsShown = true
                        val text = AppComponent.instance.context.resources.getQuantityString(
                            R.plurals.nova_community_publisher_select_video_link_limit_hints,
                            count,
                            count,
                        )
                        ActivityUtils.showToast(AppComponent.instance.context, text, Toast.LENGTH_SHORT)
                    }
                }
            },
            toastRepeatImageTips = {
                withContext(Dispatchers.Main) {
                    // Shown for each duplicate image, so a selection holding three duplicates
                    // shows this toast three times.
                    showToastRes(AppComponent.instance.context, R.string.nova_community_publisher_image_duplicate, Toast.LENGTH_SHORT)
                }
            },
            toastRepeatVideoLocalTips = {
                withContext(Dispatchers.Main) {
                    showToastRes(AppComponent.instance.context, R.string.nova_community_publisher_video_duplicate, Toast.LENGTH_SHORT)
                }
            },
            toastRepeatVideoYoutubeLinkTips = {
                withContext(Dispatchers.Main) {
                    showToastRes(AppComponent.instance.context, R.string.nova_community_publisher_video_youtube_duplicate, Toast.LENGTH_SHORT)
                }
            },
        )
    }

    /**
     * 插入空白行item
     *
     * 在当前编辑位置插入一个separator item
     *
     * @param publisherFocusInfoHelper 编辑器焦点信息助手，用于获取当前焦点位置以确定插入位置
     */
    fun insertBlankItem(
        threadType: Int,
        contentHints: String?,
        originItemList: MutableList<BaseCommentItem>,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
    ) {
        // The single SeparatorItem is spliced in by insertItemsAtFocus, which splits the focused
        // text around it.
        val insertItemList = ArrayList<BaseCommentItem>(2)
        insertItemList.add(ArticleItemFactory.newArticleItem(SeparatorItem.newInstance()))
        insertItemsAtFocus(
            threadType,
            originItemList,
            insertItemList,
            publisherFocusInfoHelper,
            contentHints,
        )
    }

    /**
     * 插入空文本item
     *
     * 在当前编辑位置插入一个空的EmptyTextItem
     *
     * @param publisherFocusInfoHelper 编辑器焦点信息助手，用于获取当前焦点位置以确定插入位置
     */
    fun insertEmptyTextItem(
        threadType: Int,
        contentHints: String?,
        originItemList: MutableList<BaseCommentItem>,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
    ): BaseCommentItem {
        // The returned object is the same instance placed in originItemList. That happens only
        // when the focused item is a TextItem; otherwise the list is left as it was and the item
        // is returned without being inserted.
        val emptyTextItem = ArticleItemFactory.newArticleItem(EmptyTextItem())
        val insertItemList = ArrayList<BaseCommentItem>(2)
        insertItemList.add(emptyTextItem)
        insertItemsAtFocus(
            threadType,
            originItemList,
            insertItemList,
            publisherFocusInfoHelper,
            contentHints,
        )
        return emptyTextItem
    }

    /**
     * 插入链接
     *
     * 在当前焦点所在的文本item中插入链接span
     */
    fun insertLink(
        originArticleDataList: List<BaseCommentItem>,
        link: Link?,
        richEditText: RichEditText?,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
    ) {
        // Without an editor there is nowhere to put the span, so nothing happens and the soft
        // input is not shown.
        richEditText ?: return
        val focusInfo = publisherFocusInfoHelper.getFocusInfo()
        val focusItem = ListItemHelper.findItemByIndex(
            originArticleDataList,
            focusInfo.position,
        )
        val articleItem = focusItem?.data
        // Only a focused TextItem takes a link; for any other item type the call does nothing, not
        // even showing the keyboard.
        if (articleItem is TextItem) {
            link?.let {
                try {
                    // The span is inserted at the current cursor and built from the link's url.
                    // Any exception is logged and swallowed, so the editor keeps whatever text the
                    // helper had written before it failed.
                    TextInsertHelper.insertSpannedText(
                        it,
                        richEditText.text,
                        richEditText.selectionStart,
                        NormalURLSpan(it.url),
                    )
                } catch (e: Exception) {
                    CommunityLog.error(
                        "PublisherInsertDataUtils",
                        "insertLink error",
                        e,
                    )
                }
            }
            // Runs whenever the focused item is a TextItem, even when link is null or the
            // insertion failed.
            SoftInputUtils.showSoftInputDelay(richEditText)
        }
    }

    /**
     * 插入用户提及
     *
     * 在编辑器中插入格式化的用户提及标签（如 @用户名）
     * 如果之前输入了@字符需要先删除
     *
     * @param userInfo 用户信息对象
     */
    fun insertUserMention(
        originArticleDataList: List<BaseCommentItem>,
        userInfo: SlimUserInfo?,
        richEditText: RichEditText?,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
        isInputAtCharForArticle: Boolean,
    ) {
        richEditText ?: return
        val focusInfo = publisherFocusInfoHelper.getFocusInfo()
        val focusItem = ListItemHelper.findItemByIndex(
            originArticleDataList,
            focusInfo.position,
        )
        val articleItem = focusItem?.data
        if (articleItem is TextItem) {
            userInfo?.let {
                var insertCharIndex = 0
                try {
                    // When the picker was opened by typing @, that character sits right before the
                    // cursor and is removed first. Example: text "hi @" with cursor 4 deletes
                    // range 3..4, leaving "hi ", and the mention then goes in at the updated
                    // selectionStart, 3.
                    if (isInputAtCharForArticle) {
                        insertCharIndex = richEditText.selectionStart
                        richEditText.text?.delete(insertCharIndex - 1, insertCharIndex)
                    }
                    TextInsertHelper.insertSpannedText(
                        it,
                        richEditText.text,
                        richEditText.selectionStart,
                        UserUrlSpan(it.nickname, it.id),
                    )
                } catch (e: Exception) {
                    CommunityLog.error(
                        "PublisherInsertDataUtils",
                        "insertUser error",
                        e,
                    )
                    // Puts the deleted "@" back at the position it was removed from, so a failed
                    // mention leaves the typed text as it was.
                    if (isInputAtCharForArticle) {
                        richEditText.text?.insert(
                            insertCharIndex - 1,
                            "@",
                        )
                    }
                }
            }
            // Shown whenever the focused item is a TextItem, whether or not userInfo was null or
            // the insertion succeeded.
            SoftInputUtils.showSoftInputDelay(richEditText)
        }
    }

    /**
     * 在编辑器焦点位置插入item列表
     *
     * @param newAddItemList 要插入的item列表
     */
    private fun insertItemsAtFocus(
        threadType: Int,
        originArticleDataList: MutableList<BaseCommentItem>,
        newAddItemList: List<BaseCommentItem>?,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
        contentHints: String?,
    ) {
        if (newAddItemList == null) {
            return
        }
        val focusInfo = publisherFocusInfoHelper.getFocusInfo()
        // Unless threadType is 2, insertion never targets an index below 2. A focus at 0 or 1 is
        // redirected to index 2, and the text there is then split at its start.
        val currentPosition = if (threadType == 2 || focusInfo.position >= 2) {
            focusInfo.position
        } else {
            2
        }
        // The lookup uses the possibly redirected position, not the raw focus position.
        val currentArticleItem = ListItemHelper.findItemByIndex(
            originArticleDataList,
            currentPosition,
        )?.data

        // If the target is not a TextItem, nothing is inserted and the focus stays put, but
        // PublisherItemUpdater.update below still runs.
        if (currentArticleItem is TextItem) {
            // The focus's textIndex applies only when the position was not redirected; a
            // redirected position splits at 0, so firstText is empty and the whole text moves
            // after the inserted block.
            val splitDataResult = TextSplitter.splitFocusEditTextItem(
                currentArticleItem.text ?: "",
                if (currentPosition == focusInfo.position) focusInfo.textIndex else 0,
            )
            CommunityLog.info(
                "PublisherInsertDataUtils",
                "addImageItemList focusInfo:$focusInfo splitDataResult.secondText:${splitDataResult.secondText}",
            )
            // The first half stays in the focused item, and addAll then places the new items
            // directly after it.
            currentArticleItem.text = SpannableStringBuilder(splitDataResult.firstText)
            originArticleDataList.addAll(currentPosition + 1, newAddItemList)
            // Example: focus at 3 on a TextItem, textIndex 5, three new items. The first 5
            // characters stay at index 3, the new items fill 4 to 6, and the second half goes to
            // index 7, merged into an existing TextItem there or added as a new one.
            val selectPosition = insertSplitTextAt(
                threadType,
                originArticleDataList,
                currentPosition,
                newAddItemList,
                splitDataResult,
            )
            // Focus moves to the item holding the second half, with both other values reset to 0.
            publisherFocusInfoHelper.updateFocusInfo(selectPosition, 0, 0)
        }
        // Runs on every non-null call, including when no item was inserted.
        PublisherItemUpdater.update(
            threadType,
            contentHints ?: "",
            originArticleDataList,
        )
    }

    /**
     * 替换文章数据列表
     *
     * @param addArticleList 新的文章数据列表
     */
    fun replaceArticleData(
        threadType: Int,
        contentHints: String,
        originArticleDataList: MutableList<BaseCommentItem>,
        addArticleList: List<BaseCommentItem>,
        uploadAttachmentCallback: ((BaseCommentItem) -> Unit)?,
        refreshUiCallback: (() -> Unit)?,
    ) {
        // An empty replacement keeps the current content and skips the update and both callbacks.
        if (addArticleList.isEmpty()) return
        originArticleDataList.clear()
        originArticleDataList.addAll(addArticleList)
        // Update runs before the refresh, so the UI is refreshed from the already updated list.
        PublisherItemUpdater.update(
            threadType,
            contentHints,
            originArticleDataList,
        )
        refreshUiCallback?.invoke()
        // After the refresh, every image, attachment list and choice item that has an attachment
        // model is handed to the upload callback, with its wrapper; other item types and items
        // without a model are skipped.
        originArticleDataList.forEach {
            val item = it.data
            when (item) {
                is ImageAttachmentItem -> {
                    if (item.attachmentUiModel != null) {
                        uploadAttachmentCallback?.invoke(it)
                    }
                }
                is AttachmentListItem -> {
                    if (item.attachmentUiModel != null) {
                        uploadAttachmentCallback?.invoke(it)
                    }
                }
                is ChoiceItem -> {
                    if (item.attachmentUiModel != null) {
                        uploadAttachmentCallback?.invoke(it)
                    }
                }
            }
        }
    }

    /**
     * 添加多媒体列表到数据列表
     *
     * 按顺序处理多媒体列表：
     * 1. 去重检查：检测是否已存在相同图片URI或视频URI/链接
     * 2. 类型限制：最多插入5个视频、5个视频链接、9个图片
     * 3. 类型识别：区分图片、视频、视频链接
     * 4. Item转换：使用相应构建器构建item对象
     * 5. 自动拆分：在光标位置自动拆分文本以插入多媒体内容
     *
     * @param isYoutubeLink 是否为YouTube视频链接
     * @param mediaInfoList 待处理的多媒体信息列表
     * @return 新增的图片item列表与本地视频item列表
     */
    private suspend fun addMultiMediaToList(
        threadType: Int,
        isYoutubeLink: Boolean,
        mediaInfoList: List<ResultMedia>?,
        originItemList: MutableList<BaseCommentItem>,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
        contentHints: String?,
        hasAvailableVideo: ((ResultMedia) -> Boolean)? = null,
        toastOverImageCountTips: (suspend (Int) -> Unit)? = null,
        toastOverVideoCountTips: (suspend (Int) -> Unit)? = null,
        toastOverVideoLinkCountTips: (suspend (Int) -> Unit)? = null,
        toastRepeatImageTips: (suspend () -> Unit)? = null,
        toastRepeatVideoLocalTips: (suspend () -> Unit)? = null,
        toastRepeatVideoYoutubeLinkTips: (suspend () -> Unit)? = null,
    ): Pair<ArrayList<BaseCommentItem>, ArrayList<BaseCommentItem>>? {
        // A null or empty selection inserts nothing, shows no toast and returns null.
        if (mediaInfoList.isNullOrEmpty()) return null
        // Video and link caps are what is left of 5 after counting existing items. Example: 3
        // existing video attachment items leave 2. The image cap is a fixed 9 inside
        // isOverCanInsertMediaLimit and does not count images already in the list.
        val canInsertItemList = isOverCanInsertMediaLimit(
            mediaInfoList = mediaInfoList,
            getCanInsertVideoCount = {
                5 - ListItemHelper.findVideoAttachmentItem(originItemList).size
            },
            getCanInsertVideoLinkCount = {
                5 - ListItemHelper.findYoutubeAttachmentItem(originItemList).size
            },
            toastOverImageCountTips = toastOverImageCountTips,
            toastOverVideoCountTips = toastOverVideoCountTips,
            toastOverVideoLinkCountTips = toastOverVideoLinkCountTips,
        )
        if (canInsertItemList.isEmpty()) {
            return null
        }
        // Twice the entry count leaves room for a text item after each media item.
        val insertItemList = ArrayList<BaseCommentItem>(canInsertItemList.size * 2)
        val insertImageList = ArrayList<BaseCommentItem>(minOf(canInsertItemList.size, 9))
        val insertVideoLinkList = ArrayList<BaseCommentItem>(minOf(canInsertItemList.size, 5))
        // hasAddTextItemToList is true for every entry except the last of the allowed list.
        // Example: 3 allowed entries get text items after the first and second; the third is
        // followed by the split second half instead.
        canInsertItemList.forEachIndexed { index, resultMedia ->
            addItemToNewList(
                threadType = threadType,
                isYoutubeLink = isYoutubeLink,
                mediaInfo = resultMedia,
                newImageItemList = insertImageList,
                newLocalVideoItemList = insertVideoLinkList,
                newItemList = insertItemList,
                originItemList = originItemList,
                hasAvailableVideo = hasAvailableVideo,
                hasAddTextItemToList = { index < canInsertItemList.size - 1 },
                toastRepeatImageTips = toastRepeatImageTips,
                toastRepeatVideoLocalTips = toastRepeatVideoLocalTips,
                toastRepeatVideoYoutubeLinkTips = toastRepeatVideoYoutubeLinkTips,
            )
        }

        // If every entry was a duplicate or was dropped, nothing is spliced in and null is
        // returned.
        if (insertItemList.isNotEmpty()) {
            insertItemsAtFocus(
                threadType = threadType,
                originArticleDataList = originItemList,
                newAddItemList = insertItemList,
                publisherFocusInfoHelper = publisherFocusInfoHelper,
                contentHints = contentHints,
            )
            // A YouTube call returns null even after a successful insert. Otherwise the pair holds
            // the new image items and the AttachmentListItem entries built in the VIDEO branch.
            if (!isYoutubeLink) {
                return insertImageList to insertVideoLinkList
            }
        }
        return null
    }

    /**
     * 检查多媒体uri是否已存在于当前文章数据列表中
     *
     * @param mediaInfo 待检查的多媒体信息
     * @return 若uri已存在返回true，否则返回false
     */
    private suspend fun isContainsAttachmentByUri(
        isYoutubeLink: Boolean,
        mediaInfo: ResultMedia,
        originItemList: MutableList<BaseCommentItem>,
        toastRepeatImageTips: (suspend () -> Unit)? = null,
        toastRepeatVideoLocalTips: (suspend () -> Unit)? = null,
        toastRepeatVideoYoutubeLinkTips: (suspend () -> Unit)? = null,
        toastRepeatVideoLinkTips: (suspend () -> Unit)? = null,
    ): Boolean {
        // Compares only against items already in originItemList; the first matching item decides
        // the result and which toast appears.
        val newUri = mediaInfo.uri
        for (articleItem in originItemList) {
            // An image match shows the image toast and a match against an AttachmentListItem shows
            // the local video toast; VideoAttachmentItem entries go through checkVideoLinkRepeat,
            // and the loop goes on when that returns false.
            when (val item = articleItem.data) {
                is ImageAttachmentItem -> {
                    if (isSameUri(newUri, item.attachmentUiModel)) {
                        toastRepeatImageTips?.invoke()
                        return true
                    }
                }
                is AttachmentListItem -> {
                    if (isSameUri(newUri, item.attachmentUiModel)) {
                        toastRepeatVideoLocalTips?.invoke()
                        return true
                    }
                }
                is VideoAttachmentItem -> {
                    if (
                        checkVideoLinkRepeat(
                            isYoutubeLink,
                            newUri,
                            item,
                            toastRepeatVideoYoutubeLinkTips,
                            toastRepeatVideoLinkTips,
                        )
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 检查视频链接是否重复
     *
     * 判断YouTube视频是否已存在，或普通视频链接是否重复
     *
     * @param isYoutubeLink 是否为YouTube视频链接
     * @param newUri 待检查的视频URI
     * @param tempItem 当前数据列表中的视频item
     * @return 若已重复返回true，否则返回false
     */
    private suspend fun checkVideoLinkRepeat(
        isYoutubeLink: Boolean,
        newUri: Uri,
        tempItem: VideoAttachmentItem,
        toastRepeatVideoYoutubeLinkTips: (suspend () -> Unit)? = null,
        toastRepeatVideoLinkTips: (suspend () -> Unit)? = null,
    ): Boolean {
        // YouTube links are compared by parsed video id, so two URLs carrying the same id count as
        // duplicates even when their text differs. A new link whose id is null or empty never
        // counts as a duplicate.
        if (isYoutubeLink) {
            // youtube地址：如果是Youtube视频且已存在，toast提示，且跳过
            val newYouTubeVideoId = NetworkEnvironment.getConfig().parseYoutubeVideoId(
                newUri.toString(),
            )
            val tempYouTubeVideoId = NetworkEnvironment.getConfig().parseYoutubeVideoId(
                tempItem.attachmentUiModel?.localAttachmentInfo?.uri?.toString(),
            )
            if (!newYouTubeVideoId.isNullOrEmpty() && newYouTubeVideoId == tempYouTubeVideoId) {
                toastRepeatVideoYoutubeLinkTips?.invoke()
                return true
            }
        } else {
            // 视频地址：如果是视频链接且已存在，toast提示，且跳过
            if (isSameUri(newUri, tempItem.attachmentUiModel)) {
                toastRepeatVideoLinkTips?.invoke()
                return true
            }
        }
        return false
    }

    /**
     * 添加item到新列表
     *
     * 对单个多媒体资源进行处理：
     * 1. 去重检查：检测是否重复
     * 2. Item转换：根据类型转换为对应的Item对象
     * 3. 文本追加：按需在多媒体item后追加文本item
     *
     * 支持的类型：
     * - 图片
     * - 视频
     * - 视频链接
     *
     * @param isYoutubeLink 是否为YouTube视频链接
     * @param mediaInfo 待处理的多媒体信息
     */
    private suspend fun addItemToNewList(
        threadType: Int,
        isYoutubeLink: Boolean,
        mediaInfo: ResultMedia,
        newImageItemList: MutableList<BaseCommentItem>,
        newLocalVideoItemList: MutableList<BaseCommentItem>,
        newItemList: MutableList<BaseCommentItem>,
        originItemList: MutableList<BaseCommentItem>,
        hasAvailableVideo: ((ResultMedia) -> Boolean)?,
        hasAddTextItemToList: (() -> Boolean)?,
        toastRepeatImageTips: (suspend () -> Unit)? = null,
        toastRepeatVideoLocalTips: (suspend () -> Unit)? = null,
        toastRepeatVideoYoutubeLinkTips: (suspend () -> Unit)? = null,
        toastRepeatVideoLinkTips: (suspend () -> Unit)? = null,
    ) {
        // A duplicate returns before anything is built, so it adds neither a media item nor the
        // trailing text item.
        if (
            isContainsAttachmentByUri(
                isYoutubeLink = isYoutubeLink,
                mediaInfo = mediaInfo,
                originItemList = originItemList,
                toastRepeatImageTips = toastRepeatImageTips,
                toastRepeatVideoLocalTips = toastRepeatVideoLocalTips,
                toastRepeatVideoYoutubeLinkTips = toastRepeatVideoYoutubeLinkTips,
                toastRepeatVideoLinkTips = toastRepeatVideoLinkTips,
            )
        ) {
            return
        }
        val tempUri = mediaInfo.uri
        // Any type other than IMAGE or VIDEO is treated as a video link.
        val newAttachmentItem = when (mediaInfo.mediaType) {
            MediaConstants.MediaType.IMAGE -> {
                ArticleItemFactory.newArticleItem(
                    ImageAttachmentItem.newInstance(AttachmentUiModel.createImageModel(tempUri)),
                ).also {
                    newImageItemList.add(it)
                }
            }
            MediaConstants.MediaType.VIDEO -> {
                // A local video is built only when the callback returns true; with a null callback
                // every local video is dropped. A dropped video gives null here, but the trailing
                // text item below may still be added.
                if (hasAvailableVideo?.invoke(mediaInfo) == true) {
                    ArticleItemFactory.newArticleItem(
                        AttachmentListItem.create(AttachmentUiModel.createVideoModel(tempUri)),
                    ).also {
                        newLocalVideoItemList.add(it)
                    }
                } else {
                    null
                }
            }
            else -> {
                // The environment that resolveUrl returns for the link is stored in the new
                // VideoAttachmentItem.
                val activeEnvironment = NetworkEnvironment.getConfig().resolveUrl(tempUri.toString())
                ArticleItemFactory.newArticleItem(
                    VideoAttachmentItem.create(
                        LocalAttachmentInfo.createFileInfo(tempUri.toString()).toAttachmentUiModel(),
                        activeEnvironment,
                    ),
                )
            }
        }
        newAttachmentItem?.let {
            newItemList.add(it)
        }
        // The appended text item carries the default hint for threadType.
        if (hasAddTextItemToList?.invoke() == true) {
            newItemList.add(
                ArticleItemFactory.newArticleItem(
                    TextItem.newInstance(hint = TextItem.defaultHint(threadType)),
                ),
            )
        }
    }

    /**
     * 检查各类型是否超过最大插入数量
     *
     * 超过最大插入数量后，显示toast提示。
     *
     * @param mediaInfoList 待插入的多媒体列表
     * @return 可插入的多媒体列表
     */
    private suspend fun isOverCanInsertMediaLimit(
        mediaInfoList: List<ResultMedia>,
        getCanInsertVideoCount: () -> Int,
        getCanInsertVideoLinkCount: () -> Int,
        toastOverImageCountTips: (suspend (Int) -> Unit)? = null,
        toastOverVideoCountTips: (suspend (Int) -> Unit)? = null,
        toastOverVideoLinkCountTips: (suspend (Int) -> Unit)? = null,
    ): List<ResultMedia> {
        // The remaining video and link caps are read once, before the loop.
        var canInsertVideoCount = getCanInsertVideoCount()
        var canInsertVideoLinkCount = getCanInsertVideoLinkCount()
        var currentImageCount = 0
        var currentVideoCount = 0
        var currentVideoLinkCount = 0
        val canInsertItemList = mutableListOf<ResultMedia>()
        // Input order is kept. Each rejected entry fires its toast callback once; handleMediaList
        // decides how many of those toasts actually appear.
        for (media in mediaInfoList) {
            when (media.mediaType) {
                MediaConstants.MediaType.VIDEO -> {
                    if (currentVideoCount < canInsertVideoCount) {
                        canInsertItemList.add(media)
                        currentVideoCount++
                    } else {
                        // The toast always reports 5, not the number still free.
                        toastOverVideoCountTips?.invoke(5)
                    }
                }
                MediaConstants.MediaType.IMAGE -> {
                    if (currentImageCount < 9) {
                        canInsertItemList.add(media)
                        currentImageCount++
                    } else {
                        toastOverImageCountTips?.invoke(9)
                    }
                }
                else -> {
                    // Every type other than VIDEO and IMAGE counts against the link cap.
                    if (currentVideoLinkCount < canInsertVideoLinkCount) {
                        canInsertItemList.add(media)
                        currentVideoLinkCount++
                    } else {
                        toastOverVideoLinkCountTips?.invoke(5)
                    }
                }
            }
            // Once all three caps are reached the loop stops, so later entries are neither kept
            // nor toasted. A cap of 0 or less counts as reached from the start. Example: video and
            // link caps 0 with 12 images stops after the ninth image, and the last three never
            // reach a toast.
            if (
                currentImageCount >= 9 &&
                currentVideoCount >= canInsertVideoCount &&
                currentVideoLinkCount >= canInsertVideoLinkCount
            ) {
                break
            }
        }
        return canInsertItemList
    }

    /**
     * 判断两个uri是否相同
     *
     * @param newUri 新的uri
     * @param oldAttachment 旧的附件model
     * @return 若两个uri相同返回true，否则返回false
     */
    private fun isSameUri(
        newUri: Uri,
        oldAttachment: AttachmentUiModel?,
    ): Boolean {
        // A null model or uri gives false, because the left side is always a non-null string.
        return newUri.toString() == oldAttachment?.localAttachmentInfo?.uri?.toString()
    }

    /**
     * 在指定位置插入拆分的text item
     *
     * 将原文本item按索引进行拆分处理，并合并到相邻的文本item
     *
     * @param originArticleDataList 原文章数据列表
     * @param currentPosition 焦点位置的索引
     * @param newAddItemList 新增的item列表
     * @param splitDataResult 拆分结果数据
     * @return 插入后拆分text item的索引
     */
    private fun insertSplitTextAt(
        threadType: Int,
        originArticleDataList: MutableList<BaseCommentItem>,
        currentPosition: Int,
        newAddItemList: List<BaseCommentItem>,
        splitDataResult: SplitTextResult,
    ): Int {
        // The second half belongs right after the inserted block. Example: focus at 3 with 3 new
        // items gives index 7.
        val secondTextIndex = currentPosition + newAddItemList.size + 1
        // If that index is past the end, as when the focused text was the last item, the last
        // branch appends instead.
        if (secondTextIndex in originArticleDataList.indices) {
            val nextArticleItem = ListItemHelper.findItemByIndex(
                originArticleDataList,
                secondTextIndex,
            )?.data
            // The second half is put in front of the next item's text, keeping the spans of both,
            // and no new item is created.
            if (nextArticleItem is TextItem) {
                nextArticleItem.text =
                    SpannableStringBuilder(splitDataResult.secondText).append(
                        nextArticleItem.text,
                    )
                return secondTextIndex
            } else {
                // A non-text item at that index is pushed down by a new TextItem holding the
                // second half.
                originArticleDataList.add(
                    secondTextIndex,
                    createSplitTextItem(
                        threadType,
                        splitDataResult,
                    ),
                )
                return secondTextIndex
            }
        } else {
            // Here lastIndex equals the list size, so the new TextItem is appended and its index
            // is returned for the focus update.
            val lastIndex = originArticleDataList.size
            originArticleDataList.add(
                lastIndex,
                createSplitTextItem(
                    threadType,
                    splitDataResult,
                ),
            )
            return lastIndex
        }
    }

    /**
     * 创建拆分的text item
     *
     * @param splitDataResult 拆分结果数据
     * @return 创建的text item
     */
    private fun createSplitTextItem(
        threadType: Int,
        splitDataResult: SplitTextResult,
    ): BaseCommentItem {
        // Builds a TextItem holding the second half of the split, with the default hint for
        // threadType.
        return ArticleItemFactory.newArticleItem(
            TextItem.newInstance(
                SpannableStringBuilder(splitDataResult.secondText),
                TextItem.defaultHint(threadType),
            ),
        )
    }
}
