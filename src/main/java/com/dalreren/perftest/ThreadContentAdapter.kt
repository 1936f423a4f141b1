/*
 * Drives the post editor's list, whose rows are title, body, circle, image, video, poll and
 * divider entries, without owning any list of its own. Every read of the rows calls the supplier
 * handed to configure, so configure must run before the adapter is bound to a view. Edits change
 * that supplied list in place and are then announced with a notifyItemChanged or
 * notifyDataSetChanged call. Attachment edits either go to helper objects or find the matching
 * row, copy the new attachment data into it and redraw it. An "uploadAttachment" payload redraws
 * only the progress views.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.richtext.editor.view.ArticleRichRecyclerView

class ThreadContentAdapter() : RecyclerView.Adapter<BindingViewHolder<*>>() {
    /**
     * Passed to image view holders and to the delete and replace helpers. It stays 0 until
     * configure runs.
     */
    private var threadType: Int = 0

    private var callbackManager: PublisherFormController? = null

    private var softInputFocusHandler: ArticleEditCallback? = null

    private var attachmentPickerHandler: AttachmentActionListener? = null

    /**
     * Supplies the live row list. Each access calls it again, so rows changed elsewhere show up on
     * the next read.
     */
    private var callArticleDataList: Function0<MutableList<BaseCommentItem>>? = null

    private var callOwner: Function0<LifecycleOwner>? = null

    /**
     * Handed to the delete and replace helpers along with threadType.
     */
    private var contentHints: String = ""

    private val items: MutableList<BaseCommentItem>
        get() {
            // When configure has not run, each read gets a new empty list, so anything added to it
            // is lost at once.
            return callArticleDataList?.invoke() ?: mutableListOf()
        }

    val lastIndex: Int
        get() = items.lastIndex

    /**
     * Pairs the text length counted now with the maximum allowed for the given content kind.
     */
    fun getItemCountRange(isMomentContent: Boolean, isArticleContent: Boolean, isPollContent: Boolean): Pair<Int, Int> {
        return countItems() to CircleItemBinder.getMaxTextLength(isMomentContent,
            isArticleContent,
            isPollContent)
    }

    val pollIndexRange: Pair<Int, Int>
        get() = ListItemHelper.findLastSpanIndexAndCount(items)

    /**
     * 是否有多个文本项
     */
    val hasMultipleTypedItems: Boolean
        get() {
            // Stops at the second TextItem it finds. For example, if the rows are title, image and
            // body and two of them are TextItem, it returns true on reaching the second one and
            // never looks at later rows.
            var count = 0
            items.forEach {
                if (it.getContent() is TextItem) {
                    count++
                }
                if (count > 1) {
                    return true
                }
            }
            return false
        }

    /**
     * Must run before the first bind or count, because every read of the rows goes through
     * callArticleDataList.
     */
    fun configure(
        threadType: Int,
        contentHints: String,
        callbackManager: PublisherFormController?,
        softInputFocusHandler: ArticleEditCallback?,
        attachmentPickerHandler: AttachmentActionListener?,
        callArticleDataList: Function0<MutableList<BaseCommentItem>>,
        callOwner: Function0<LifecycleOwner>,
    ) {
        this.threadType = threadType
        this.contentHints = contentHints
        this.callbackManager = callbackManager
        this.softInputFocusHandler = softInputFocusHandler
        this.attachmentPickerHandler = attachmentPickerHandler
        this.callArticleDataList = callArticleDataList
        this.callOwner = callOwner
    }

    fun checkInsertLength(
        isMoment: Boolean,
        isArticle: Boolean,
        isPoll: Boolean,
        insertData: InsertTextData,
        toast: () -> Unit,
    ): Boolean {
        insertData.text.let {
            // Adds 2 to the current length before the check. For example, a count of 995 plus 2
            // plus a 4-character insert gives 1001, which is over a limit of 1000, so the toast is
            // shown. A return of true means the insert must be refused.
            val textCount = countItems() + 2 + it.length
            if (textCount > CircleItemBinder.getMaxTextLength(isMoment, isArticle, isPoll)) {
                toast()
                return true
            }
            return false
        }

    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Only the first payload is read. A payload
        // other than "uploadAttachment" leaves the row unchanged, without a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        when (payloads[0]) {
            "uploadAttachment" -> {
                when (holder) {
                    is ArticleImageViewHolder -> {
                        holder.binding?.let { binding ->
                            if (binding is ImageItemBinding) {
                                val attachment = getItemAt(position).getAttachmentModel()
                                attachment?.let {
                                    binding.ivRefresh.visibility = View.GONE
                                    binding.progress.visibility = View.VISIBLE
                                    // Progress is scaled by 100 and truncated, so 0.457 becomes
                                    // 45. The refresh button is hidden while the bar is shown.
                                    binding.progress.progress = (it.getProgress() * 100).toInt()
                                }
                            }

                        }
                    }
                    is ItemViewHolder -> {
                        holder.binding?.let { binding ->
                            val attachment = getItemAt(position).getAttachmentModel()
                            attachment?.let {
                                binding.imageLayout.ivRefresh.visibility = View.GONE
                                binding.imageLayout.progress.visibility = View.VISIBLE
                                binding.imageLayout.progress.progress = (it.getProgress() * 100).toInt()
                            }
                        }
                    }
                    is PublisherVideoViewHolder -> {
                        holder.binding?.let { binding ->
                            val attachment = getItemAt(position).getAttachmentModel()
                            attachment?.let {
                                // Both failure hints are hidden so that a retried upload shows
                                // only the bar.
                                binding.tvUploadFailHints.visibility = View.GONE
                                binding.tvUploadAgainHints.visibility = View.GONE
                                binding.progress.visibility = View.VISIBLE
                                binding.progress.progress = (it.getProgress() * 100).toInt()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // Any unknown view type falls back to the body text holder, so a row with a new type still
        // gets a view.
        return when (viewType) {
            ItemViewType.CircleItem.value -> {//选择圈子
                ChooseCircleViewHolder(parent, callbackManager)
            }
            ItemViewType.TitleItem.value -> {//标题
                ArticleTitleViewHolder(parent, callbackManager, softInputFocusHandler)
            }
            ItemViewType.ContentItem.value -> {//正文
                ArticleContentViewHolder(parent, callbackManager, softInputFocusHandler)
            }
            ItemViewType.ImageItem.value -> {//图片
                ArticleImageViewHolder(threadType, parent, callbackManager)
            }
            ItemViewType.VideoItem.value -> {
                // The lifecycle owner is fetched each time a holder is created. It is null if
                // configure has not run.
                PublisherVideoViewHolder(parent, callbackManager, callOwner?.invoke())
            }
            ItemViewType.VideoLinkItem.value -> {
                VideoLinkViewHolder(parent, callbackManager, callOwner?.invoke())
            }
            ItemViewType.PollOptionItem.value -> {//投票选项
                ItemViewHolder(parent, callbackManager, softInputFocusHandler)
            }
            ItemViewType.PollAddItem.value -> {
                PollAddViewHolder(parent, callbackManager)
            }
            ItemViewType.PollTimerItem.value -> {//投票的选择期限
                PollTimerViewHolder(parent, callbackManager)
            }
            ItemViewType.ImageMultiItem.value -> {//多图模式文章
                ImageGridViewHolder(parent, callbackManager, attachmentPickerHandler)
            }
            ItemViewType.DividerItem.value -> {
                PublisherDividerViewHolder(parent, callbackManager)
            }
            ItemViewType.HiddenContentDividerItem.value -> {
                HiddenContentDividerViewHolder(parent, callbackManager)
            }
            else -> {
                ArticleContentViewHolder(parent, callbackManager, softInputFocusHandler)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeItems(deleteItemList: List<Int>) {
        // The helper changes the supplied list and then calls back for a full refresh, because
        // many positions may shift at once.
        ArticleDeleteHelper.removeArticlesAndRefresh(
            threadType = threadType,
            contentHints = contentHints,
            originArticleDataList = items,
            deleteItemList = deleteItemList
        ) {
            notifyDataSetChanged()
        }
    }


    fun findItemByUri(uri: Uri): Pair<Int, BaseCommentItem>? {
        // Matches on the attachment's original URI, only in AttachmentListItem rows. The first
        // match wins and null means none matched.
        items.forEachIndexed { index, item ->
            val content = item.getContent()
            if (content is AttachmentListItem) {
                val data = content.attachment
                val targetUri = data?.getLocalInfo()?.getOriginUri()
                if (targetUri == uri) return index to item
            }
        }
        return null
    }

    fun indexOfItem(item: BaseCommentItem): Int {
        return items.indexOf(item)
    }

    /**
     * The text length of all rows, as measured by ListItemHelper. It is used both for the limit
     * check and for getItemCountRange.
     */
    private fun countItems(): Int = ListItemHelper.getTextLength(items)

    private fun getItemAt(position: Int): ItemContent = items[position].getContent()

    private fun indexOfAttachment(attachment: AttachmentUiModel): Int? {

        // Finding a match also copies the given attachment's data into that row through
        // matchesAttachment, so this lookup changes state as well as reading it.
        return items.indexOfFirst { item ->
            val data = item.getContent()
            matchesAttachment(data, attachment)
        }.takeIf { it != -1 }
    }

    /**
     * Numbers the options 1..n in list order and labels each one from its number. For example,
     * options at indexes 3, 4 and 5 give (3, 5). With no options it returns (0, 0).
     */
    private fun renumberPollOptions(): Pair<Int, Int> {
        var count = 0
        var addIndex = 0

        items.forEachIndexed { index, item ->
            val content = item.getContent()
            if (content is ChoiceItem) {
                count++
                content.setOptionText(OptionLabelFormatter.getLabel(count))
                content.setOptionNumber(count)
                addIndex = index
            }
        }

        return count to addIndex
    }

    private fun matchesAttachment(
        tempItem: ItemContent,
        attachment: AttachmentUiModel,
    ): Boolean = when (tempItem) {
        is ChoiceItem -> {
            // A poll option matches only when its option id equals the attachment's poll option id
            // and the attachment also passes isSameAttachment.
            if (tempItem.getOptionId() == attachment.getPollOptionId()) {
                applyAttachment(tempItem.getAttachmentModel(), attachment)
            } else {
                false
            }
        }

        is AttachmentListItem, is ImageAttachmentItem ->
            applyAttachment(tempItem.getAttachmentModel(), attachment)

        else -> false
    }

    private fun applyAttachment(
        originAttachment: AttachmentUiModel?,
        currentAttachment: AttachmentUiModel,
    ): Boolean {
        // Only a non-null attachment that isSameAttachment reports as the same one is updated in
        // place and counted as a match.
        if (originAttachment?.isSameAttachment(currentAttachment) == true) {
            originAttachment.updateFrom(currentAttachment)
            return true
        }
        return false
    }

    override fun getItemCount(): Int = items.count()

    override fun getItemViewType(position: Int): Int {
        // The row's own view type decides which holder onCreateViewHolder builds.
        return items[position].getViewType()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun replaceArticleList(articleList: List<BaseCommentItem>) {
        // The first callback reports each changed item to publisherHandler. The second one runs
        // the full refresh.
        PublisherItemsInsertUtils.replaceArticleData(
            threadType,
            contentHints,
            items,
            articleList,
            {
                callbackManager?.publisherHandler?.onItemChanged(false, it)
            }
        ) {
            notifyDataSetChanged()
        }
    }


    /** Puts the picked video [attachmentUiModel] into the post's video row and uploads it. */
    fun addAttachmentItem(attachmentUiModel: AttachmentUiModel) {
        // Only the first AttachmentListItem row gets the video. With no such row nothing changes
        // and no upload starts.
        val index = items.indexOfFirst { it.getContent() is AttachmentListItem }
        if (index < 0) return
        (items[index].getContent() as AttachmentListItem).attachment = attachmentUiModel
        notifyItemChanged(index)
        // The upload is started after the row is redrawn with the new attachment.
        attachmentPickerHandler?.onAttachmentUpload(false, attachmentUiModel)
    }

    fun notifyUploadAttachment(attachmentUiModel: AttachmentUiModel) {
        // The partial payload redraws only the progress views. Nothing happens if no row matches
        // the attachment.
        indexOfAttachment(attachmentUiModel)?.let { index ->
            notifyItemChanged(index, "uploadAttachment")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCircleInfo(circleInfo: CircleInfoDTO) {
        PublisherItemUpdater.updateCircleInfo(items, circleInfo) {
            // The helper reports each changed position, which is converted with toInt before it is
            // passed to notifyItemChanged.
            notifyItemChanged(it.toInt())
        }
    }

    fun notifyAttachmentChanged(attachmentUiModel: AttachmentUiModel) {
        indexOfAttachment(attachmentUiModel)?.let { index ->
            notifyItemChanged(index)
        }
    }

    fun setTimerDays(timerItem: BaseCommentItem, selectDays: Int) {
        val content = timerItem.getContent()
        if (content is TimerContent) {
            // Choosing the same number of days again does nothing, so no redraw or
            // onContentChanged is triggered.
            if (selectDays != content.getDays()) {
                content.setDays(selectDays)
                val index = items.indexOf(timerItem)
                notifyItemChanged(index)
                callbackManager?.publisherHandler?.onContentChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun attachToPollOption(
        recyclerView: ArticleRichRecyclerView,
        attachmentUiModel: AttachmentUiModel,
        pollOptionItem: BaseCommentItem?,
    ) {
        val pollOptionContent = pollOptionItem?.getContent()
        // Non-poll rows and a null item are ignored.
        if (pollOptionContent is ChoiceItem && pollOptionItem != null) {
            val index = items.indexOf(pollOptionItem)
            // A poll option's first attachment is stored as given. Later picks replace only the
            // local info of the attachment already there.
            if (pollOptionContent.getOptionAttachment() == null) {
                pollOptionContent.setOptionAttachment(attachmentUiModel)
            } else {
                pollOptionContent.getOptionAttachment()?.setLocalInfo(attachmentUiModel.getLocalInfo())
            }

            // The option id is stamped on every pick, so matchesAttachment can find this row again
            // when upload updates arrive.
            pollOptionContent.getOptionAttachment()?.setPollOptionId(pollOptionContent.getOptionId())
            callbackManager?.publisherHandler?.onContentChanged()
            notifyItemChanged(index)
            // The list scrolls to the row after the redraw request so the changed option is shown.
            // onItemChanged is then reported for the same row.
            recyclerView.scrollToPosition(index)
            callbackManager?.publisherHandler?.onItemChanged(false, pollOptionItem)
        }


    }

    @SuppressLint("NotifyDataSetChanged")
    fun addPollOption(
        modifyPollOptionTopMargin: ((List<BaseCommentItem>) -> Unit),
    ): Int {
        // Renumbering runs first so that the new option's number follows on from the ones already
        // there.
        val (endIndex, addIndex) = renumberPollOptions()

        // The new option goes right after the last option. For example, three options at indexes
        // 2, 3 and 4 give (3, 4), so the new option is inserted at 5 and labelled from number 4.
        // With no options it is inserted at 1.
        val insertIndex = addIndex + 1

        val newOption = ChoiceItem.create(
            optionItem = OptionLabelFormatter.getLabel(endIndex + 1)
        )
        newOption.setOptionNumber(endIndex + 1)
        items.add(
            insertIndex,
            newOption.toArticleItem()
        )



        // A count of 9 before the insert means this option was the tenth. The row second from the
        // end is then removed, which expects the add row to sit just before the final row.
        if (endIndex == 9) {
            //添加到第10个后，移除添加按钮
            items.removeAt(items.size - 2)
        }

        // Margins are recomputed on the whole list before the full refresh, because positions
        // after insertIndex have shifted.
        modifyPollOptionTopMargin((items))
        notifyDataSetChanged()
        return insertIndex
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeAttachmentItem(attachmentUiModel: AttachmentUiModel) {
        // Unlike clearAttachmentItem, this reports the row to publisherHandler before it is
        // removed.
        PublisherItemUpdater.removeAttachment(
            items,
            attachmentUiModel,
            onBeforeRemove = { item ->
                callbackManager?.publisherHandler?.onItemChanged(false, item)
            },
            onImageRegionRemoved = { index ->
                notifyItemChanged(index.toInt())
            }
        )
    }

    fun getItemByIndex(index: Int): BaseCommentItem {
        return ListItemHelper.getItemAt(items, index)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearAttachmentItem(attachmentUiModel: AttachmentUiModel) {
        // This is the same removal as removeAttachmentItem but without the onItemChanged report,
        // and only the image area is redrawn.
        PublisherItemUpdater.removeAttachment(
            items,
            attachmentUiModel,
            onImageRegionRemoved = { index ->
                notifyItemChanged(index.toInt())
            }
        )

    }

    @SuppressLint("NotifyDataSetChanged")
    fun removePollOption(
        removeItem: BaseCommentItem,
        modifyPollOptionTopMargin: (List<BaseCommentItem>) -> Unit,
    ) {
        // Any exception here, including one from a row that is not in the list, is logged and
        // swallowed.
        try {
            val position = items.indexOf((removeItem))
            items.removeAt(index = position)
            // Renumbering closes the gap, so the options stay numbered 1..n with no gaps.
            renumberPollOptions()
            // 达到上限后又删除一个，要把添加按钮加回来
            val addIndex = items.size - 1
            // Looks at the row second from the end. If it is not an add row, one is inserted
            // before the final row.
            val addItem = items[addIndex - 1]
            if (addItem.getContent() !is PollAddItem) {
                items.add(addIndex, PollAddItem.create().toArticleItem())
            }
            modifyPollOptionTopMargin(items)

            notifyDataSetChanged()
            callbackManager?.publisherHandler?.onContentChanged()
        } catch (e: Exception) {
            CommunityLog.log("removePollOption", " removePollOption error")
        }
    }

    fun clearAttachmentByUri(uri: Uri) {
        // Only the first poll option whose local URI matches is cleared, and it is cleared during
        // the search itself. This compares getUri, while findItemByUri compares getOriginUri.
        val uriIndex = items.indexOfFirst { item ->
            val content = item.getContent()
            if (content is ChoiceItem) {
                val itemUri = content.getOptionAttachment()?.getLocalInfo()?.getUri()
                if (itemUri == uri) {
                    content.setOptionAttachment(null)
                    return@indexOfFirst true
                }
            }
            false
        }
        if (uriIndex > -1) {
            notifyItemChanged(uriIndex)
            callbackManager?.publisherHandler?.onContentChanged()
        }
    }

    //测量指定位置条目的高度
    fun measureItemHeight(richRecyclerView: ArticleRichRecyclerView, position: Int): Int {
        // Out-of-range positions return 0 without creating a holder.
        if (position >= 0 && position < getItemCount()) {
            //拿到对应位置的viewType
            val viewType = getItemViewType(position)
            // Builds and binds a separate holder that is never attached, so the height can be
            // known without the row being on screen.
            val viewHolder = this.onCreateViewHolder(richRecyclerView, viewType)
            val savedItemData = items[position]
            viewHolder.bind(savedItemData)

            // The width is fixed to the list's inner width and the height is left unbounded. For
            // example, 1080 minus 48 and 48 of padding gives 984. A list that has not been laid
            // out yet is clamped to 0.
            val availableWidth = richRecyclerView.width - richRecyclerView.paddingLeft - richRecyclerView.paddingRight
            val widthSpec = View.MeasureSpec.makeMeasureSpec(availableWidth.coerceAtLeast(0), View.MeasureSpec.EXACTLY)
            val lineHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            viewHolder.itemView.measure(widthSpec, lineHeightSpec)

            val measuredHeight = viewHolder.itemView.measuredHeight
            return measuredHeight
        } else {
            return 0
        }
    }
}
