/*
 * Runs the poll publishing screen on top of BasePublishFragment, sending each picked or captured
 * image either into one poll option or into the post body. While the view model's poll option
 * state reports isSelectingMedia, the image limit drops to one. chooseActionByFlag clears that
 * flag on the next pick result, so only that one result goes to the option. Adapter callbacks
 * bound in initExtendParams lead to adding and removing options, picking the poll end time and
 * opening the gallery. The selected option index is written to the saved-state bundle and read
 * back on restore.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.ui.helper.PickMediasSource
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.AttachmentUiModelMapper
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.publisher.ui.entry.TimeSelectParams
import com.oplus.community.resources.R
import com.oplus.microfiche.entity.ResultMedia

/** 发布投票Fragment */
class PollPublishFragment : BasePublishFragment<PollPublishViewModel>() {
    /**
     * While an option is waiting for media, the limit is fixed at one.
     * showPickMediasDialogForAlbumApp reads this value to choose the image-only picker.
     */
    override fun getImageCount(): Int {
        if (viewModel.getPollOptionState().isSelectingMedia()) {
            //发起投票状态下，图片只能输入一张
            return 1
        }
        return super.getImageCount()
    }

    override fun handleSingleLocalImage(
        binding: PublishPollBinding,
        localAttachmentInfo: LocalAttachmentInfo?,
    ) {
        // A single local image goes to the selected option only while the selecting flag is set.
        // Otherwise the base class puts it in the post body.
        chooseActionByFlag(
            actionCallbackOne = {
                bindLocalImageToOption(
                    localAttachmentInfo,
                    binding
                )
            },
            actionCallbackTwo = {
                super.handleSingleLocalImage(
                    binding,
                    localAttachmentInfo
                )
            }
        )
    }

    private fun bindLocalImageToOption(
        localAttachmentInfo: LocalAttachmentInfo?,
        viewBinding: PublishPollBinding,
    ) {
        // Does nothing when there is no image or no adapter yet. findOptionAt may still give null
        // when the selected index is -1.
        localAttachmentInfo ?: return
        val threadAdapter = currentThreadAdapter ?: return
        val attachment = AttachmentUiModelMapper.map(localAttachmentInfo).apply { initState() }
        threadAdapter.attachToPollOption(
            viewBinding.rvList,
            attachment,
            findOptionAt(viewModel.getPollOptionState().getSelectedIndex())
        )
    }

    override fun addMediasToList(
        binding: PublishPollBinding,
        isYoutubeLink: Boolean,
        mediaInfoList: List<ResultMedia?>?,
    ) {
        // Null entries are dropped before the option path, because that path uses only the first
        // remaining media.
        chooseActionByFlag(
            actionCallbackOne = {
                addFirstMediaToOption(
                    mediaInfoList?.filterNotNull(),
                    binding
                )
            },
            actionCallbackTwo = {
                super.addMediasToList(
                    binding,
                    isYoutubeLink,
                    mediaInfoList
                )
            },
        )
    }

    private fun addFirstMediaToOption(
        mediaInfoList: List<ResultMedia>?,
        viewBinding: PublishPollBinding,
    ) {
        // The empty check also guards the first-element access in subList(0, 1) and in
        // attachMediaToOption.
        if (mediaInfoList.isNullOrEmpty()) return
        // Only the first URI is kept, matching the one-image limit that getImageCount sets while
        // an option is selecting.
        val tempList = mediaInfoList.mapToUris().subList(0, 1)
        val pollOptionItem = findOptionAt(viewModel.getPollOptionState().getSelectedIndex())
        //附件
        attachMediaToOption(tempList, pollOptionItem)
        //插入媒体
        insertPickedMedia(viewBinding, tempList, pollOptionItem)
    }

    private fun insertPickedMedia(
        viewBinding: PublishPollBinding,
        tempList: List<Uri>,
        pollOptionItem: ArticleBean?,
    ) {
        // Watermarking is blocked for option images. Each image the helper produces is passed to
        // bindInsertedImage.
        insertMediaHelper.insertImagesToList(
            uriList = tempList,
            blockWatermark = true,
            addImage = { info -> bindInsertedImage(viewBinding, pollOptionItem, info) }
        )
    }

    private fun bindInsertedImage(
        viewBinding: PublishPollBinding,
        pollOptionItem: ArticleBean?,
        info: LocalAttachmentInfo?,
    ) {
        // Skips the result when the helper reports no info or the adapter is gone.
        info ?: return
        val threadAdapter = currentThreadAdapter ?: return
        val attachment = AttachmentUiModelMapper.map(info).apply { initState() }
        threadAdapter.attachToPollOption(
            viewBinding.rvList,
            attachment,
            pollOptionItem
        )
    }

    /**
     * The attachment is set only when the option's content is an EditablePollItem. The whole
     * adapter is then refreshed whether or not anything was set.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun attachMediaToOption(tempList: List<Uri>, pollOptionItem: ArticleBean?) {
        (pollOptionItem?.getContent())?.takeIf { it is EditablePollItem }
            ?.let { (it as EditablePollItem).setAttachment(AttachmentUiModel.fromUri(tempList[0]).apply { initState() }) }
        currentThreadAdapter?.notifyDataSetChanged()
    }

    private fun chooseActionByFlag(
        actionCallbackOne: (() -> Unit)?,
        actionCallbackTwo: (() -> Unit)?,
    ) {
        // The flag is cleared before the callback runs, so a later pick falls through to the body
        // path even if this callback does nothing.
        if (viewModel.getPollOptionState().isSelectingMedia()) { //从对应位置添加
            viewModel.getPollOptionState().setSelectingMedia(false)
            actionCallbackOne?.invoke()
        } else {
            actionCallbackTwo?.invoke()
        }
    }

    private fun findOptionAt(index: Int): ArticleBean? {
        // -1 is the "no option selected" value. Any other index is looked up through the view
        // model.
        return if (index == -1) {
            null
        } else {
            viewModel.getItemAt(index)
        }
    }

    private fun getBottomMarginOf(viewBinding: PublishPollBinding): Int {
        // Gives 0 when the list's layout params carry no margins. dispatchOptionAction treats that
        // the same as a real zero margin.
        val layoutParams = viewBinding.rvList.layoutParams
        return (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    }

    // The toolbar is only shown and usable while an option can take media
    private fun setToolbarEnabled(viewBinding: PublishPollBinding, isEnable: Boolean) {
        viewBinding.layoutToolbar.llToolbar.visibility = if (isEnable) View.VISIBLE else View.GONE
        viewBinding.layoutToolbar.btnImage.isEnabled = isEnable
        viewBinding.layoutToolbar.btnEmoji.isEnabled = isEnable
        viewBinding.layoutToolbar.btnMore.isEnabled = isEnable
    }

    override fun initExtendParams(binding: PublishPollBinding) {
        initFeatureMoreParams(binding)
        // Each adapter callback is routed to one handler here. The delete-button check is
        // evaluated on demand through canPublishPoll.
        viewModel.callbackManager.bindPollCallbacks(
            updateActionToolbarStateCallback = { visiable -> onToolbarToggle(binding, visiable) },
            insertPollImageCallback = { articleBean -> onOptionSelected(articleBean) },
            addPollOptionCallback = { onPollReloadRequest(binding) },
            selectPollEndTimeCallback = { articleBean -> onTimerSelected(binding, articleBean) },
            removePollOptionCallback = { isDirectDelete, view, articleBean, na ->
                onItemAction(binding, isDirectDelete, view, articleBean, na)
            },
            removePollImageCallback = { view, clickIndex, operatorClick ->
                onPollPublishClick(view, clickIndex, operatorClick)
            },
            hasDisplayPollOptionDeleteBtn = { canPublishPoll() }
        )
        // Reveals the tooltip anchor, if there is one, so tips shown later have a visible view to
        // attach to.
        getToolTipsAnchor(binding)?.let {
            it.visibility = View.VISIBLE
        }
        // Marks the view model dirty straight after setup.
        viewModel.dirty = true
    }

    private fun onToolbarToggle(viewBinding: PublishPollBinding, visiable: Boolean) {
        setToolbarEnabled(viewBinding, visiable)
        // The margin reset runs through runDelayed rather than at once, after the toolbar's
        // visibility has changed.
        runDelayed {
            resetRecycleMargin(viewBinding)
        }
        if (visiable) {
            // The tip text falls back to an empty string when no activity is available.
            val tips = availableActivity?.getString(R.string.nova_community_feature_more_tips) ?: ""
            showOrHideToolTips(
                viewBinding,
                "key_publisher_poll_select_cover",
                tips
            )
        }
    }

    private fun resetRecycleMargin(viewBinding: PublishPollBinding) {
        modifyRecycleViewMarginBottomForSpecial(viewBinding, 0)
    }

    private fun onOptionSelected(pollOptionItem: ArticleBean) {
        // The tapped option is stored in the shared option state before media insertion starts
        // with the flag true.
        viewModel.getPollOptionState().setSelectedItem(pollOptionItem)
        insertMedia(true)
    }

    private fun onPollReloadRequest(viewBinding: PublishPollBinding) {
        // Without an adapter no option can be added, so the request is dropped.
        val adapter = currentThreadAdapter ?: return
        // The view model gets two actions: one that adds an option and returns a count, and one
        // that scrolls using that count.
        viewModel.handleAddPollOption(
            { countPollItems(adapter) },
            { count -> scrollToOption(viewBinding, count) }
        )
    }

    private fun countPollItems(adapter: ThreadContentAdapter): Int {
        // The count comes from adapter.addPollOption. Its callback passes the updated list so the
        // view model can mark the first item selected.
        return adapter.addPollOption { safeList ->
            updatePollItems(safeList)
        }
    }

    private fun updatePollItems(safeList: List<ArticleBean>) {
        viewModel.markFirstItemSelected(safeList)
    }

    private fun scrollToOption(viewBinding: PublishPollBinding, count: Int) {
        // Any registered listener is notified first. The list then scrolls so position count sits
        // at the top with no offset.
        viewModel.callbackManager.addOptionListener?.onOptionAdded()
        viewBinding.rvList.scrollToPositionWithOffset(count, 0)
    }

    private fun onTimerSelected(viewBinding: PublishPollBinding, addTimeItem: ArticleBean) {
        showTimePicker(viewBinding, addTimeItem)
    }

    private var bottomSheetFragment: BottomPanelDialog? = null

    private fun showTimePicker(viewBinding: PublishPollBinding, addTimeItem: ArticleBean) {
        // The panel opens only after the keyboard is hidden.
        runAfterKeyboardHidden(viewBinding) {
            showTimeSelectPanel(addTimeItem)
        }
    }

    private fun showTimeSelectPanel(addTimeItem: ArticleBean) {
        // Only items whose content is TimerContent can open the panel. The activity check stops
        // the dialog from being shown without a host.
        val timerContent = (addTimeItem.getContent()) as? TimerContent ?: return
        availableActivity ?: return
        // Any panel still open is dismissed, so only one time dialog exists at a time.
        bottomSheetFragment?.dismiss()
        // The panel starts from the editing mode and the option's current end days.
        val params = TimeSelectParams(
            viewModel.isEditing,
            timerContent.getEndDays()
        )
        val fragment = TimeSelectPanel.newInstance(params)

        bottomSheetFragment = BottomPanelDialog.newInstance()
        bottomSheetFragment?.setMainPanelFragment(fragment)
        bottomSheetFragment?.show(childFragmentManager, "CommonPostFragment")
        // Confirming applies the chosen day count to this item. Cancelling only closes the dialog.
        fragment.delegateAction1 = { dayCount -> applyPickedTime(addTimeItem, dayCount) }
        fragment.delegateAction2 = { dismissTimePanel() }
    }

    private fun applyPickedTime(addTimeItem: ArticleBean, dayCount: Int) {
        // The dialog is closed before the adapter is told the new number of days.
        bottomSheetFragment?.dismiss()
        currentThreadAdapter?.setTimerDays(
            addTimeItem,
            dayCount
        )
    }

    private fun dismissTimePanel() {
        bottomSheetFragment?.dismiss()
    }

    private fun onItemAction(
        viewBinding: PublishPollBinding,
        isDirectDelete: Boolean,
        view: View,
        safeData: ArticleBean,
        na: ItemViewHolder?,
    ) {
        handleOptionAction(viewBinding, isDirectDelete, view, safeData, na)
    }

    private fun handleOptionAction(
        viewBinding: PublishPollBinding,
        isDirectDelete: Boolean,
        view: View,
        safeData: ArticleBean,
        na: ItemViewHolder?,
    ) {
        // A direct delete removes the option at once. Otherwise the choice depends on the list's
        // bottom margin.
        if (isDirectDelete) {
            removeOption(safeData)
        } else {
            dispatchOptionAction(viewBinding, view, safeData, na)
        }
    }

    private fun dispatchOptionAction(
        viewBinding: PublishPollBinding,
        view: View,
        safeData: ArticleBean,
        na: ItemViewHolder?,
    ) {
        // With no bottom margin, removal is handed to ViewActionHelper.postOnView on the clicked
        // view. With a margin, the view model gets one action that clears focus and hides the
        // keyboard and one that queues the removal.
        if (getBottomMarginOf(viewBinding) == 0) {
            ViewActionHelper.postOnView(view) { removeOptionItem(safeData) }
        } else {
            viewModel.handleDeletePollOption(
                { dismissPanelAndHideKeyboard(na, view) },
                { postRemoveOption(view, safeData) }
            )
        }
    }

    private fun removeOptionItem(safeData: ArticleBean) {
        removeOption(safeData)
    }

    private fun dismissPanelAndHideKeyboard(na: ItemViewHolder?, view: View) {
        // The view holder may be null, in which case only the keyboard is hidden.
        na?.clearFocus()
        availableActivity?.let { activity ->
            KeyboardHelper.hideSoftKeyboard(activity, view)
        }
    }

    private fun postRemoveOption(view: View, safeData: ArticleBean) {
        ViewActionHelper.postOnView(view) {
            removeOptionAfterLayout(safeData)
        }
    }

    private fun removeOptionAfterLayout(safeData: ArticleBean) {
        removeOption(safeData)
    }

    private fun removeOption(safeData: ArticleBean) {
        // The adapter's callback passes the remaining items, which are used to reselect the first
        // item and clear the media selection. viewModel.onOptionRemoved runs even when there is no
        // adapter.
        currentThreadAdapter?.removePollOption(safeData) { safeList ->
            afterOptionRemoved(safeList)
        }
        viewModel.onOptionRemoved()
    }

    private fun afterOptionRemoved(safeList: List<ArticleBean>) {
        viewModel.markFirstItemSelected(safeList)
        clearPollSelection()
    }

    private fun onPollPublishClick(view: View, clickIndex: List<AttachmentInfoDTO>?, operatorClick: Int) {
        //点击跳转选择投票之后，清空当前选择项
        clearPollSelection()
        // Without an activity the gallery does not open, but the selection is still cleared.
        val activity = availableActivity ?: return
        GalleryNavigator.openGallery(
            activity,
            view,
            clickIndex,
            null,
            "Publish_PollPublish",
            operatorClick,
            1
        )
    }

    private fun clearPollSelection() {
        viewModel.getPollOptionState().clear()
    }

    private fun canPublishPoll(): Boolean {
        // The delete button is offered only while the thread items pass
        // ListItemHelper.hasEnoughPollOptions.
        return ListItemHelper.hasEnoughPollOptions(viewModel.threadItems)
    }

    override fun restoreDataForMemoryLow(
        savedInstanceState: Bundle,
        viewModel: PublishArticleViewModel?,
    ) {
        super.restoreDataForMemoryLow(savedInstanceState, viewModel)
        // Restoring applies only to the poll view model. If the key was never saved, Bundle.getInt
        // gives 0, and that value is still set as the selected index.
        if (viewModel !is PollPublishViewModel) return
        val optionIndex = savedInstanceState.getInt("key_publish_poll_option_index")
        viewModel.getPollOptionState().setSelectedIndex(optionIndex)
    }

    //region override method
    override fun loadDataComplete(binding: PublishPollBinding) {
        // The toolbar starts hidden and disabled before the base class finishes loading. It is
        // shown again only through the toolbar-state callback.
        setToolbarEnabled(binding, false)
        super.loadDataComplete(binding)
    }

    override fun cacheDataForMemoryLow(outState: Bundle, viewModel: PublishArticleViewModel?) {
        super.cacheDataForMemoryLow(outState, viewModel)
        if (viewModel !is PollPublishViewModel) return
        // The key is written only while an option is waiting for media and that option's content
        // is an EditablePollItem. The value saved is the item's own option index, not its list
        // position.
        if (viewModel.getPollOptionState().isSelectingMedia()) {
            val articleBean = findOptionAt(viewModel.getPollOptionState().getSelectedIndex())
            (articleBean?.getContent())?.takeIf { it is EditablePollItem }
                ?.let { ebk ->
                    outState.putInt(
                        "key_publish_poll_option_index",
                        (ebk as EditablePollItem).getOptionIndex()
                    )
                }
        }
    }

    override fun generateFeatureList(): List<FeatureMenuItem> {
        // Gives an empty list when no activity is available. The settings entry is added only when
        // AppConfig enables it.
        val result = mutableListOf<FeatureMenuItem>()
        availableActivity?.let { ctx ->
            result.add(
                FeatureMenuItem(
                    1,
                    ctx.getString(R.string.nova_community_feature_select_cover),
                    R.drawable.ic_menu_select_cover
                )
            )
            if (AppConfig.isSettingsFeatureEnabled()) {
                result.add(
                    FeatureMenuItem(
                        3,
                        ctx.getString(R.string.nova_community_feature_settings_text),
                        R.drawable.ic_menu_settings
                    )
                )
            }
        }
        return result
    }

    override fun initObserver(binding: PublishPollBinding) {
        super.initObserver(binding)
        // Deletion events arrive on the "delete_image" bus channel. They are observed with the
        // view lifecycle, so they stop when the view is destroyed.
        LiveDataBus.getLiveData("delete_image").observe(viewLifecycleOwner) { data ->
            onImageDeleted(data)
        }
    }

    private fun onImageDeleted(data: Any) {
        // Other payload types are ignored. The attachment is matched by the URI parsed from the
        // DTO's url.
        if (data is AttachmentInfoDTO) {
            val threadAdapter = currentThreadAdapter ?: return
            val uri = Uri.parse(data.url)
            threadAdapter.clearAttachmentByUri(uri)
        }
    }

    override fun getPostTitle(): Int {
        return R.string.nova_community_label_publisher_poll
    }

    override fun hasDisplayInsertMedia(): Boolean {
        return true
    }

    override fun hasDisplayContentLimit(): Boolean {
        return true
    }

    override fun getStickerImageLimitCount(): Int {
        // Gives a limit of 0 when no global setting is loaded.
        val setting = globalSetting ?: return 0
        return setting.getMaxPageCount()
    }

    override fun showPickMediasDialogForAlbumApp(context: Context) {
        insertMediaHelper.showPickMediasDialog(
            pickMediaType = if (getImageCount() == 1) {
                PickMediasSource.PICK_IMAGE
            } else {
                PickMediasSource.MESSAGE
            },
            handlePickMedias = handlePickMediasCallback,
            handleCaptureImage = handleCaptureImageCallback
        )
    }

    override fun getVideoCount(): Int {
        // Video is never offered on the poll screen.
        return 0
    }
    //endregion

    private val pollViewModel: Lazy<PollPublishViewModel> = viewModels()

    override val viewModel: PollPublishViewModel
        get() = pollViewModel.value
}
